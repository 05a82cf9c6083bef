package com.draratra.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draratra.sports.R;

/**
 * A list that refreshes when it is pulled down from its top and let go. A header says what
 * releasing will do, and stays while the refresh runs, until onRefreshComplete.
 */
public class PullRefreshListView extends ListView {
	public interface OnRefreshListener {
		public void onRefresh();
	}

	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;
	/** The header's text in each state but DONE, by state. */
	private static final int[] LABELS = { 0, R.string.pull_to_refresh_pull_label,
			R.string.pull_to_refresh_release_label, R.string.pull_to_refresh_refreshing_label };
	/** How far, in pixels, the list must be pulled before releasing refreshes it. */
	private final int releaseDistance;
	private final TextView header;
	private OnRefreshListener refreshListener;
	private int state = DONE;
	private float startY = -1;

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		releaseDistance = (int) (60 * getResources().getDisplayMetrics().density);
		header = (TextView) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void onRefreshComplete() {
		show(DONE);
	}

	private void show(int newState) {
		state = newState;
		header.setVisibility(newState == DONE ? View.GONE : View.VISIBLE);
		if (newState != DONE) {
			header.setText(LABELS[newState]);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (state != REFRESHING) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (startY < 0 && getFirstVisiblePosition() == 0) {
					startY = event.getY();
				}
				float pulled = startY < 0 ? 0 : event.getY() - startY;
				if (pulled > 0) {
					show(pulled >= releaseDistance ? RELEASE : PULL);
				} else if (state != DONE) {
					show(DONE);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startY = -1;
				if (state == RELEASE && refreshListener != null) {
					show(REFRESHING);
					refreshListener.onRefresh();
				} else {
					show(DONE);
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}
}
