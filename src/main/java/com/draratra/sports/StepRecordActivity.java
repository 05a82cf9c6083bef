/*
 * History screen listing past walking records in a pull-to-refresh list. WalkingRecordList fills
 * the list on creation and again on each pull; the back view closes the screen.
 */
package com.draratra.sports;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.mobstat.StatService;
import com.draratra.sports.widget.PullRefreshListView;
import com.draratra.sports.widget.WalkingRecordList;

public class StepRecordActivity extends Activity {
	private final String tag = getClass().getSimpleName();
	private PullRefreshListView listView;
	private WalkingRecordList walkingRecords;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(tag, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_step_record);
		View back = findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (PullRefreshListView) findViewById(R.id.step_record_walkinglist);
		walkingRecords = new WalkingRecordList(this, listView);
		walkingRecords.updateUI();
		listView.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
					
					@Override
					public void onRefresh() {
						// Reloads the list at once. Then a background task sleeps about one second
						// before onPostExecute, which runs on the main thread, hides the refresh
						// indicator, so the indicator stays visible at least that long.
						walkingRecords.updateUI();
						AsyncTask<String, String, String> t=new AsyncTask<String, String, String>() {
							
							@Override
							protected void onPostExecute(String result) {
								Log.e("", "刷新完成");
								listView.onRefreshComplete();
							}
							
							@Override
							protected String doInBackground(String... params) {
								try {
									// An interrupt only cuts the wait short and is logged; the
									// result stays null and onPostExecute ignores it.
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								return null;
							}
						};
						t.execute("");
					}
				});
	}

	/**
	 * 百度移动统计
	 */
	@Override
	protected void onPause() {
		Log.i(tag, "onPause");
		// Pause and resume are reported to the statistics service.
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.i(tag, "onResume");
		StatService.onResume(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
