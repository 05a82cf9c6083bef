/*
 * Share-callback activity that logs each handleIntent call and returns whatever the base class
 * returns.
 */
package com.draratra.sports;

import android.util.Log;

import com.baidu.cloudsdk.social.share.handler.WeixinShareActivity;

public class WXEntryActivity extends WeixinShareActivity {
	private final String tag = getClass().getSimpleName();
	@Override
	protected boolean handleIntent() {
		Log.i(tag, "handleIntent");
		return super.handleIntent();
	}
}
