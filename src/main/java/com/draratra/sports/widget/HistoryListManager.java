/*
 * Binds a PullRefreshListView to an adapter of Sport records and opens SportInfoActivity for a
 * tapped one. The list stays empty until updateUI runs; each call clears the adapter and reloads
 * every stored sport from SportDatabase. Each row shows the start time, the distance in kilometres
 * and the duration in minutes and seconds. The detail screen is started for a result with
 * HistoryActivity.REQUEST_HISTORY, so the owning activity is told when it returns.
 */
package com.draratra.sports.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.draratra.sports.HistoryActivity;
import com.draratra.sports.R;
import com.draratra.sports.SportInfoActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.CommonUtils;
import unnamed.Sport;
import unnamed.SportDatabase;

/**
 * Fills the history list with the stored sports, newest first. Tapping one opens its details.
 */
public class HistoryListManager implements AdapterView.OnItemClickListener {
	private final Activity activity;
	private final ArrayAdapter<Sport> adapter;

	public HistoryListManager(Activity activity, PullRefreshListView listView) {
		this.activity = activity;
		adapter = new ArrayAdapter<Sport>(activity, R.layout.item_sport) {
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				if (view == null) {
					// A recycled row is reused as it is; a new one is inflated only when the list
					// offers none.
					view = HistoryListManager.this.activity.getLayoutInflater().inflate(R.layout.item_sport, parent, false);
				}
				// For example a distance of 1500 metres shows "1.50公里", and takesSecond of 125
				// shows "2分5秒".
				Sport sport = getItem(position);
				((TextView) view.findViewById(R.id.item_sport_date)).setText(
						new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(sport.getStartTime()));
				((TextView) view.findViewById(R.id.item_sport_distance)).setText(
						CommonUtils.keepTwoDecimals(sport.getDistance() / 1000f) + "公里");
				((TextView) view.findViewById(R.id.item_sport_takesTime)).setText(
						sport.takesSecond / 60 + "分" + sport.takesSecond % 60 + "秒");
				return view;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	public void updateUI() {
		SportDatabase db = new SportDatabase(activity);
		// Clearing first keeps records from a previous load from appearing twice.
		adapter.clear();
		for (Sport sport : db.findAll(-1, 0)) {
			adapter.add(sport);
		}
		db.close();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is taken from the list rather than the adapter because the list counts its
		// header row in position, so the adapter's index would be one off.
		Sport sport = (Sport) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, SportInfoActivity.class);
		// Only the record's hash code is passed; the detail screen has to find the sport by it.
		intent.putExtra("sport_hashCode", sport.getHashCode());
		activity.startActivityForResult(intent, HistoryActivity.REQUEST_HISTORY);
	}
}
