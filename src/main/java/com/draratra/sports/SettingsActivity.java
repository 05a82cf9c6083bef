/*
 * Lets the user switch background step counting and choose a step sensitivity, both kept in
 * AppPreferences. The sensitivity choices come from two string arrays read by index, labels for
 * display and values parsed as floats for storage. The sensitivity button shows the current choice
 * and opens a single-choice dialog; picking an item stores its value, dismisses the dialog and
 * refreshes the button text.
 */
package com.draratra.sports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import unnamed.AppPreferences;

/**
 * Background step counting and the step sensitivity, read by StepActivity and StepService.
 */
public class SettingsActivity extends Activity implements View.OnClickListener, DialogInterface.OnClickListener {
	private AppPreferences preferences;
	private Button sensitivityButton;
	private String[] labels;
	private String[] values;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		preferences = new AppPreferences(this);
		// The two arrays must have the same length and order, because index i of labels names
		// index i of values.
		labels = getResources().getStringArray(R.array.sensitivity_preference);
		values = getResources().getStringArray(R.array.sensitivity_preference_values);

		findViewById(R.id.back).setOnClickListener(this);
		CheckBox servingBox = (CheckBox) findViewById(R.id.settings_cb_serving);
		// The box is set before the listener is attached, so loading the stored value does not
		// write it back.
		servingBox.setChecked(preferences.isServing());
		servingBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				preferences.setServing(isChecked);
			}
		});
		sensitivityButton = (Button) findViewById(R.id.settings_btn_sensitivity);
		sensitivityButton.setOnClickListener(this);
		updateLabel();
	}

	/** The index of the stored sensitivity among the values, or -1 when it is none of them. */
	private int selected() {
		for (int i = 0; i < values.length; i++) {
			// Compares the parsed choice with the stored sensitivity; a stored value matching no
			// entry leaves the loop and gives -1.
			if (Float.valueOf(values[i]) == preferences.getSensitivity()) {
				return i;
			}
		}
		return -1;
	}

	private void updateLabel() {
		int i = selected();
		// With no matching entry the raw stored number is shown in place of a label.
		sensitivityButton.setText(getString(R.string.settings_sensitivity) + "：" + (i < 0 ? preferences.getSensitivity() : labels[i]));
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.back) {
			finish();
		} else {
			// When selected() gives -1 the dialog opens with no item checked.
			new AlertDialog.Builder(this).setTitle(R.string.settings_sensitivity)
					.setSingleChoiceItems(labels, selected(), this)
					.setNegativeButton("取消", null).show();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped row's index in labels, and the same index picks the value to store.
		preferences.setSensitivity(Float.valueOf(values[which]));
		dialog.dismiss();
		updateLabel();
	}
}
