/*
 * Shows the history list tab: a pull-to-refresh list driven by HistoryListManager, reloaded on
 * resume when AppGlobals.historyChanged is set, when a sub-activity returns
 * RESULT_HISTORY_UPDATED, and when the sync service reports success. A background thread checks
 * every 500 ms until AppGlobals.syncService exists, then registers syncListener on it, and
 * onDestroy clears that listener again. The sync button opens the login screen when no user is
 * logged in. Otherwise it either syncs now or, while the service is still absent, tries to start
 * the registering thread.
 */
package com.draratra.sports;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.draratra.sports.service.SyncService;
import com.draratra.sports.widget.HistoryListManager;
import com.draratra.sports.widget.PullRefreshListView;

/**
 * 首页, 全部记录
 * 
 */

public class HistoryActivity extends BaseActivity implements View.OnClickListener{
	private final String TAG = getClass().getSimpleName();
	/**
	 * onActivityResult reacts only to RESULT_HISTORY_UPDATED arriving for this request code.
	 */
	public static final int REQUEST_HISTORY = 100;
	public static final int RESULT_HISTORY_UPDATED = 101;
	public static final int RESULT_HISTORY_DELETED = 102;
	
	
	private HistoryListManager historyManager;
	private PullRefreshListView sportListView; // 查找对应id的listview
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		
		View syncButton = findViewById(R.id.history_btn_sync);
		View newSportButton = findViewById(R.id.history_btn_newsport);
		newSportButton.setOnClickListener(this);
		syncButton.setOnClickListener(this);
		
		sportListView = (PullRefreshListView) findViewById(R.id.history_sportlist);
		historyManager = new HistoryListManager(this, sportListView);
		
		
		// Setting the flag here makes the first onResume after creation call updateUI, so the list
		// is filled once at start.
		AppGlobals.historyChanged = true; 
		sportListView.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
                // The list is reloaded at once; the AsyncTask below only delays hiding the refresh
                // header by about one second.
                historyManager.updateUI();
				new AsyncTask<String, String, String>() {
					@Override
					protected String doInBackground(String... params) {
						return loadData(params);
					}
					
					@Override
					protected void onPostExecute(String result) {
						finishRefresh(result);
					}
					
					//刷新后调用，耗时任务，这里模拟线程等待
					protected String loadData(String... params) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return null;
					}
					
					//刷新后调用，，通知界面，更改显示状态
					protected void finishRefresh(String result) {
						Log.e("", "刷新完成");
						sportListView.onRefreshComplete();
					}
					
				}.execute("");
			}
		});
		
		// Registration of syncListener happens asynchronously, because the service may not exist
		// yet when this activity is created.
		startSyncThread();
	}

	@Override
	protected void onPause() {
		Log.i(TAG, "onPause");
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.i(TAG, "onResume");
		StatService.onResume(this);
		super.onResume();
		
		if (AppGlobals.historyChanged) {
			// The flag is cleared before reloading, so one change causes one reload.
			AppGlobals.historyChanged = false;
			historyManager.updateUI();
		}
	}
	
	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy");
		if (AppGlobals.syncService != null) {
			// Detaching stops the service from calling syncListener, and through it
			// historyManager, after this activity is gone.
			AppGlobals.syncService.setSyncServiceListener(null);
		}
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode==REQUEST_HISTORY) {
			if (resultCode==RESULT_HISTORY_UPDATED) {
				historyManager.updateUI();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.history_btn_newsport:
			startActivity(new Intent(this, SportActivity.class));
			break;
		case R.id.history_btn_sync:
			// The break leaves the switch, so no sync is attempted without a login.
			if (!AppGlobals.user.isLogin()) {
				startActivity(new Intent(this, LoginActivity.class));
				break;
			}
			if (AppGlobals.syncService==null) {
				Log.e(TAG, "App.syncService==null");
				// startSyncThread only starts the thread if it has never run; otherwise it just
				// logs.
				startSyncThread();
			}else {
				AppGlobals.syncService.sync();
			}
			break;
		default:
		}
	}
	
	SyncService.SyncServiceListener syncListener = new SyncService.SyncServiceListener() {
		@Override
		public void onSuccess() {
			
			// Runs only after the polling thread has registered this listener on the service.
			historyManager.updateUI();
		}
		@Override
		public void onLoading() {
		}
	};
	private void startSyncThread() {
		// A thread starts once; after it has ended it has already registered the listener.
		if (syncThread.getState() == Thread.State.NEW) {
			syncThread.start();
		}else {
			// Reached while the thread is running or after it has ended, because a Thread object
			// cannot be started twice.
			Log.e(TAG, "线程正在活动");
		}
	}
	/**
	 * Loops with no time limit until the service appears. An interrupt is only logged, and polling
	 * continues.
	 */
	Thread syncThread = new Thread(new Runnable() {
		@Override
		public void run() {
			while (true) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (AppGlobals.syncService != null) {
					Log.w(TAG, "App.syncService登记成功");
					// Registering and then breaking ends the thread, so the listener is set only
					// once per thread.
					AppGlobals.syncService.setSyncServiceListener(syncListener);
					break;
				}else {
					Log.w(TAG, "App.syncService登记失败");
				}
			}
		}
	});
	
}
