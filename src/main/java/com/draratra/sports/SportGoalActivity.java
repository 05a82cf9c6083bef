/*
 * Lets the user view and edit the stored sport goal: the type, report gap, target distance,
 * reminder cycle, voice and shake settings. onCreate loads the goal from AppGlobals.settings, the
 * button clicks and dialogs change that object in memory, and onPause writes it back. The
 * single-choice dialogs all use this activity as their listener, so pendingItem records which
 * button opened the dialog and tells the shared callback which field the chosen index belongs to.
 * updateLabels redraws every button from goal after each change and on every resume.
 */
package com.draratra.sports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mobstat.StatService;

import unnamed.Sport;

public class SportGoalActivity extends Activity implements DialogInterface.OnClickListener, View.OnClickListener {
	final private String tag = getClass().getSimpleName();
	private Button typeButton;
	private Button gapButton;
	private Button distanceButton;
	private Button cycleButton;
	private Button voiceButton;
	private Button shakeButton;
	private Button defaultButton;
	
	/**
	 * Records which dialog is open: 0 type, 1 gap, 2 distance, 3 cycle, 4 voice, 5 shake, 6 reset.
	 * onClick(DialogInterface, int) reads it to decide which field the chosen index updates.
	 */
	private int pendingItem;
	
	Sport.SportGoal goal;
	//0->run, 1->walk, 2->ride_bike, 3->ski
	String[] sportTypes = {"跑步", "步行", "骑车", "滑雪"};
	//0->1s, 1->3s, 2->5s, 3->10s, 4->30s, 5->60s
	int[] gapValues = {1,3,5,10,30,60};
	String[] gapLabels = {"1s", "3s", "5s", "10s", "30s", "60s"};
	String[] distanceLabels = {"2公里","5公里","10公里","30公里"};
	String[] cycleLabels = {"自动","提醒1次","提醒2次","提醒4次"};
	String[] voiceLabels = {"开","关"};
	/**
	 * For voice and shake, index 0 stands for true and index 1 for false, both in updateLabels and
	 * in the dialogs' preselection.
	 */
	String[] shakeLabels = {"开","关"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(tag , "onCreate");
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_sport_goal2);
		
		View back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}});
		// The result code is set before any interaction, so the caller receives it however the
		// screen is closed.
		setResult(102);
		
		typeButton = (Button) findViewById(R.id.sport_goal_type);
		gapButton = (Button) findViewById(R.id.sport_goal_gap);
		distanceButton = (Button) findViewById(R.id.sport_goal_distance);
		cycleButton = (Button) findViewById(R.id.sport_goal_cycle);
		voiceButton = (Button) findViewById(R.id.sport_goal_voice);
		shakeButton = (Button) findViewById(R.id.sport_goal_shake);
		defaultButton = (Button) findViewById(R.id.sport_goal_default);
		
		typeButton.setOnClickListener(this);
		gapButton.setOnClickListener(this);
		distanceButton.setOnClickListener(this);
		cycleButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		shakeButton.setOnClickListener(this);
		defaultButton.setOnClickListener(this);
		
		// The goal is edited in place from here on and is only written back to settings in
		// onPause.
		goal = AppGlobals.settings.getSportGoal();
	}
	
	@Override
	protected void onResume() {
		StatService.onResume(this);
		Log.i(tag , "onResume");
		super.onResume();
		updateLabels();
	}
	@Override
	protected void onDestroy() {
		Log.i(tag ,"onDestroy");
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		StatService.onPause(this);
		Log.i(tag , "onPause");
		// Saving in onPause keeps the edits whether the screen is left with the back arrow, the
		// back key or by switching away.
		AppGlobals.settings.setSportGoal(goal);	
		super.onPause();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}	

	/**
	 * goal.type and goal.cycle are used directly as array indexes, so they must stay between 0 and
	 * 3. distance is kept in metres and shown in kilometres, for example 5000 is shown as "5.0公里".
	 */
	private void updateLabels() {
		typeButton.setText(sportTypes[goal.type]);
		gapButton.setText(goal.gap + "s");
		distanceButton.setText(goal.distance/1000f + "公里");
		cycleButton.setText(cycleLabels[goal.cycle]);
		voiceButton.setText(voiceLabels[goal.voice?0:1]);
		shakeButton.setText(shakeLabels[goal.shake?0:1]);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.sport_goal_type:
			new AlertDialog.Builder(this)
			.setSingleChoiceItems(sportTypes, goal.type, this)
			.setNegativeButton("取消", null)
			.show();
			// show() does not block, so pendingItem is already set by the time the user picks an
			// item.
			pendingItem = 0;
			break;
		case R.id.sport_goal_gap:
			// If the stored gap matches none of gapValues, the dialog preselects index 1, which is
			// 3s.
			int place = 1;
			for(int i = 0; i< gapValues.length;i++){
				if(goal.gap == gapValues[i]){
					place = i;
					break;
				}
			}
			new AlertDialog.Builder(this)
			.setSingleChoiceItems(gapLabels, place, this)
			.setNegativeButton("取消", null)
			.show();
			pendingItem = 1;
			break;
		case R.id.sport_goal_distance:
			final EditText editText = new EditText(this);
			editText.setText(goal.distance/1000f +"");
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("设置目标距离km");
			builder.setView(editText);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					try{
						// The input is read as kilometres and stored as metres, so "2.5" becomes
						// 2500. Zero, negative or unparsable input leaves the distance unchanged.
						float i = Float.valueOf(editText.getText().toString());
						if(i > 0f)
							goal.distance = i*1000;
						
					}catch(Exception e){
						e.printStackTrace();
					}
					// The distance dialog has its own listener and refreshes the labels itself, so
					// it never goes through the shared dialog callback.
					updateLabels();
					
				}});
			builder.setNegativeButton("取消", null).show();
			
			pendingItem = 2;
			break;
		case R.id.sport_goal_cycle:
			new AlertDialog.Builder(this)
			.setSingleChoiceItems(cycleLabels, goal.cycle, this)
			.setNegativeButton("取消", null)
			.show();
			
			pendingItem = 3;
			break;
		case R.id.sport_goal_voice:
			new AlertDialog.Builder(this)
			.setSingleChoiceItems(voiceLabels, !goal.voice?1:0, this)
			.setNegativeButton("取消", null)
			.show();
			
			pendingItem = 4;
			break;
		case R.id.sport_goal_shake:
			new AlertDialog.Builder(this)
			.setSingleChoiceItems(shakeLabels, !goal.shake?1:0, this)
			.setNegativeButton("取消", null)
			.show();	
			
			pendingItem = 5;
			break;
		case R.id.sport_goal_default:
			pendingItem = 6;
			// Replaces the goal with a freshly constructed default. onPause then persists that
			// default.
			goal = new Sport.SportGoal();
			updateLabels();
			break;
		}
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (pendingItem) {
		case 0:
			goal.type = which;
			break;
		case 1:
			// The chosen index maps into gapValues, so picking index 3 sets the gap to 10 seconds.
			goal.gap = gapValues[which];
			break;
		case 3:
			goal.cycle = which;
			break;
		case 4:
			goal.voice = (which == 0);
			break;
		case 5:
			goal.shake = (which == 0);
			break;
		}
		// Tapping a single-choice item does not close the dialog by itself, so it is dismissed
		// here after the field is updated.
		dialog.dismiss();
		updateLabels();
	}
}
