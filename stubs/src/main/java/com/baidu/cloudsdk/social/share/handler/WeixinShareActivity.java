/*
 * Stand-in for the WeChat entry activity of Baidu's social share service, which no registry
 * serves: it handles the intent it was started with, then closes.
 */
package com.baidu.cloudsdk.social.share.handler;

import android.app.Activity;
import android.os.Bundle;

public class WeixinShareActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent();
		finish();
	}

	/** Whether there was an intent to handle. */
	protected boolean handleIntent() {
		return getIntent() != null;
	}
}
