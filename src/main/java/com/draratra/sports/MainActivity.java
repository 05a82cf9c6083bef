/*
 * Main tab container that the app starts in. It cancels the notification whose id is
 * R.string.app_name and shows a start-up view with the version name, which a timer hides after 2.5
 * s. It then adds two tabs, history and more, which a RadioGroup switches by tag. onCreate ends by
 * checking for updates and calling AppGlobals.init, and onDestroy stops SyncService.
 */
package com.draratra.sports;

import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.draratra.sports.service.SyncService;
import com.draratra.sports.service.UpdateUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * MainActivity, When start this application
 *
 */
public class MainActivity extends TabActivity {
	private final String TAG = getClass().getSimpleName();
	private TabHost tabHost;

	private static final String TAB_HISTORY = "历史";

	private static final String TAB_MORE = "更多";

	private TextView tabMessageView;
	private TextView newMessageView2,newMessageView3;
	
	private View beginView;
	/**
	 * The Handler is created on the main thread, so message 100 sent from the Timer thread changes
	 * the view on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				beginView.setVisibility(View.INVISIBLE);
			}
		}
	};

	/**
	 * Returns an empty string if the hard-coded package name is not found.
	 */
	private String getVersionName() {
		String versionName = "";
		try {
			versionName = this.getPackageManager().getPackageInfo(
					"com.draratra.sports", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NotificationManager manager=(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		manager.cancel(R.string.app_name);
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);

		// requestWindowFeature must be called before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		beginView = findViewById(R.id.main_begin);
		TextView versionName = (TextView)findViewById(R.id.versionName);
		versionName.setText(getVersionName());
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(100);
			}
		};
		// Fires once after 2500 ms on a daemon timer, so the timer thread does not keep the
		// process alive.
		new Timer(true).schedule(task, 2500);

		newMessageView2 = (TextView) findViewById(R.id.main_tab_new_message2);
		newMessageView3 = (TextView) findViewById(R.id.main_tab_new_message3);
		// The two badge views start hidden with a count of "0".
		newMessageView2.setVisibility(View.INVISIBLE);
		newMessageView2.setText("0");
		newMessageView3.setVisibility(View.INVISIBLE);
		newMessageView3.setText("0");

		tabHost = getTabHost();

		Intent intent = new Intent()
				.setClass(this, HistoryActivity.class);
		TabHost.TabSpec spec = tabHost.newTabSpec(TAB_HISTORY)
				.setIndicator(TAB_HISTORY).setContent(intent);
		tabHost.addTab(spec);
		

		intent = new Intent().setClass(this, MoreActivity.class);
		spec = tabHost.newTabSpec(TAB_MORE).setIndicator(TAB_MORE)
				.setContent(intent);
		tabHost.addTab(spec);
		
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.main_tab_group);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// main_tab2 and main_tab3 map to the two tab tags; any other checked id
						// leaves the current tab unchanged.
						switch (checkedId) {
						case R.id.main_tab2:
							tabHost.setCurrentTabByTag(MainActivity.TAB_HISTORY);
							break;
						case R.id.main_tab3:
							tabHost.setCurrentTabByTag(MainActivity.TAB_MORE);
							break;
						
						default:
							break;
						}
					}
				});
		
		// AppGlobals.init runs only after both tabs have been added.
		UpdateUtil.checkUpdate(this);
		AppGlobals.init(this);
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy");
		// Stopping SyncService is tied to the lifetime of this activity, not to that of the tabs.
		stopService(new Intent(this, SyncService.class));
		super.onDestroy();
	}
}
