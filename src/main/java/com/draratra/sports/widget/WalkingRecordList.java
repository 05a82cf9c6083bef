/*
 * Binds a PullRefreshListView to an adapter of Walking days and opens StepInfoActivity for a
 * tapped day. updateUI must run before anything shows; each call clears the adapter and reloads
 * every stored day from WalkingDatabase. Each row shows the date taken apart from the day's id and
 * its step count.
 */
package com.draratra.sports.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.draratra.sports.R;
import com.draratra.sports.StepInfoActivity;

import unnamed.Walking;
import unnamed.WalkingDatabase;

/**
 * Fills the step record list with the stored days, newest first. Tapping one opens that day.
 */
public class WalkingRecordList implements AdapterView.OnItemClickListener {
	private final Activity activity;
	private final ArrayAdapter<Walking> adapter;

	public WalkingRecordList(Activity activity, PullRefreshListView listView) {
		this.activity = activity;
		adapter = new ArrayAdapter<Walking>(activity, R.layout.item_step) {
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				if (view == null) {
					view = WalkingRecordList.this.activity.getLayoutInflater().inflate(R.layout.item_step, parent, false);
				}
				// The year is id divided by 10000, the month the hundreds of the remainder, the
				// day the last two digits, each printed without leading zeros.
				Walking walking = getItem(position);
				// The id is the date as yyyyMMdd.
				int id = walking.getId();
				((TextView) view.findViewById(R.id.item_walking_date)).setText(
						id / 10000 + "年" + id % 10000 / 100 + "月" + id % 100 + "日");
				((TextView) view.findViewById(R.id.item_walking_steps)).setText(walking.getSteps() + "步");
				return view;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	public void updateUI() {
		WalkingDatabase db = new WalkingDatabase(activity);
		// Clearing first keeps days from a previous load from appearing twice.
		adapter.clear();
		for (Walking walking : db.findAll(-1, 0)) {
			adapter.add(walking);
		}
		db.close();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions from the list include its header row, hence the lookup through parent rather
		// than the adapter.
		Intent intent = new Intent(activity, StepInfoActivity.class);
		// The whole record travels in the intent, so the detail screen needs no database lookup.
		intent.putExtra("walking", (Walking) parent.getItemAtPosition(position));
		// Started without a result, unlike the sport history, so this list is not told when the
		// day screen closes.
		activity.startActivity(intent);
	}
}
