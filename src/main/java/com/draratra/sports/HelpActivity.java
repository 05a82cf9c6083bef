/*
 * Shows the layout that layout() returns and closes when the back view is tapped; a subclass
 * overrides layout() to get the same back handling with its own content.
 */
package com.draratra.sports;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * A screen of text with a back bar.
 */
public class HelpActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected int layout() {
		return R.layout.activity_help;
	}
}
