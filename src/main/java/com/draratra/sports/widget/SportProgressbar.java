package com.draratra.sports.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar filled by the share of progress in max, full at or past max.
 */
public class SportProgressbar extends View {
	private final Paint paint = new Paint();
	private float max = 100;
	private float progress;

	public SportProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMax(float max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	/** The filled share, from 0 to 1. */
	public float getShare() {
		return max <= 0 ? 0 : Math.max(0, Math.min(1, progress / max));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.rgb(224, 224, 224));
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(Color.rgb(124, 179, 66));
		canvas.drawRect(0, 0, getWidth() * getShare(), getHeight(), paint);
	}
}
