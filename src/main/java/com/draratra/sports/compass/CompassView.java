/*
 * Rotates the drawn image about its centre by the last direction passed to updateDirection, which
 * stores it and calls invalidate so that onDraw runs again.
 */
package com.draratra.sports.compass;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The compass image, drawn turned by the direction last given.
 */
public class CompassView extends ImageView {
	private float direction;

	public CompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void updateDirection(float direction) {
		this.direction = direction;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Saving and restoring keeps the rotation from applying to anything drawn on the canvas
		// afterwards.
		canvas.save();
		canvas.rotate(direction, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
	}
}
