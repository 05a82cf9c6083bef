/*
 * Shows a title-less screen whose send view opens the system share chooser with a fixed plain-text
 * subject and message, while the lifecycle methods log and report resume and pause to StatService.
 */
package com.draratra.sports;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.baidu.mobstat.StatService;

//分享窗口，分享纯文本信息给别人
public class ShareActivity extends Activity {

	private final String tag = this.getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(tag,"onCreate");
		// Window features must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		
		View sendView = findViewById(R.id.send);

		sendView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT,"分享");
				intent.putExtra(
						Intent.EXTRA_TEXT,
						"#大卡运动+#一个可以帮助你记录运动轨迹，分享运动，一起用吧，下载地址 http://app-server.example/client/update/android/isports.apk");
				// Wrapping the intent in a chooser, titled with this activity's title, makes the
				// user pick a target app on every share.
				startActivity(Intent.createChooser(intent, getTitle()));
			}
		});
	}
	
	@Override
	protected void onResume() {
		StatService.onResume(this);
		Log.i(tag,"onResume");
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		Log.i(tag,"onDestroy");
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		StatService.onPause(this);
		Log.i(tag,"onPause");
		super.onPause();
	}

}
