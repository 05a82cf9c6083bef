/*
 * Main step-counter screen: it shows the steps, distance and calories, shows progress toward a
 * goal, and lets the user change that goal. Each resume reloads the saved step total from the
 * daily preferences, starts or stops StepService to match the serving setting, and binds to it.
 * Once connected, the service's step callbacks go through a Handler that updates walkData and
 * redraws the views. The goal and step-length dialogs write to AppGlobals.settings, re-run
 * walkData.updateParam and redraw, and onDestroy detaches the callback before unbinding.
 */
package com.draratra.sports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.draratra.sports.service.StepService;
import com.draratra.sports.widget.CircularProgressbar;

import unnamed.AppPreferences;
import unnamed.Walking;

public class StepActivity extends Activity implements OnClickListener {
	public static final String STAT_APP_KEY = "YOUR_STAT_APP_KEY";
	private final String tag = getClass().getSimpleName();
	private TextView distanceText;
	private TextView stepsText;
	private CircularProgressbar progressBar;
	private TextView caloriesText;
	private SharedPreferences prefs;
	private View recordView;
	private View warnView;
	private Walking walkData;
	
	/**
	 * Called by StepService with the new count; it only posts a message, so the view work runs on
	 * the Handler's thread rather than the caller's.
	 */
	StepService.StepsListener stepListener=new StepService.StepsListener() {
		
		@Override
		public void stepsChanged(int value) {
			handler.sendMessage(handler.obtainMessage(MSG_STEPS_CHANGED, value));
		}
	};
	/**
	 * Redraws every widget from walkData, with the goal as the progress maximum and the step count
	 * as the progress, for example 2500 of a 5000 goal.
	 */
	private void updateViews(){
		progressBar.setMax(walkData.getGoalSteps());
		progressBar.setProgress(walkData.getSteps());
		distanceText.setText(walkData.getDistance()+"公里");
		stepsText.setText(walkData.getSteps()+"步 ");
		caloriesText.setText(walkData.getCalories()+"大卡");
	}
	private final int MSG_STEPS_CHANGED = 0x53;
	/**
	 * Created during construction on the main thread, so the no-argument Handler runs
	 * handleMessage there, where views may be touched.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_STEPS_CHANGED:
				// The int was boxed into msg.obj by obtainMessage; its string form is parsed back
				// to the count.
				walkData.setSteps(Integer.valueOf(msg.obj.toString()));
				updateViews();
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(tag, "onCreate");
		// Must come before setContentView, since window features cannot be requested once content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_step);
		recordView = findViewById(R.id.step_record);
		warnView = findViewById(R.id.step_warn);
		recordView.setOnClickListener(this);
		warnView.setOnClickListener(this);
		
		stepsText = (TextView) findViewById(R.id.step_tv_steps);
		caloriesText = (TextView) findViewById(R.id.step_tv_calories);
		distanceText = (TextView) findViewById(R.id.step_tv_distance);
		progressBar = (CircularProgressbar) findViewById(R.id.step_progressbar);
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/impact.ttf");
		distanceText.setTypeface(typeFace);
		stepsText.setTypeface(typeFace);
		caloriesText.setTypeface(typeFace);
		// Sets the shared settings here directly, so the dialogs below can read them even when
		// AppGlobals.init has not run.
		AppGlobals.settings=new AppPreferences(this);
		// Seeds the display from the last saved total in the daily preferences; 0 when nothing is
		// stored yet.
		prefs = getApplicationContext().getSharedPreferences("daily", MODE_PRIVATE);
		int steps = prefs.getInt("total_steps", 0);
		walkData = new Walking(steps);
		walkData.updateParam(getApplicationContext());		
		distanceText.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
			}
		});	
		//点击进度条，设置目标步数
		progressBar.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				showGoalDialog();
			}
		});
		Intent intent=new Intent("com.draratra.sports.WALKING_SERVICE_BOOT_RECEIVER");
		intent.putExtra("msg", "hello receiver.");
		sendBroadcast(intent);
	}
	@Override
	protected void onResume() {
		// 百度移动统计
		StatService.onResume(this);
		Log.i(tag, "onResume");
		super.onResume();
		// Reloads the total on every resume, replacing walkData, so steps saved while this screen
		// was away are shown.
		int steps = prefs.getInt("total_steps", 0);
		walkData = new Walking(steps);
		walkData.updateParam(getApplicationContext());
		
		// 读取设置
		if (AppGlobals.settings.isServing()) {
			startService(new Intent(StepActivity.this, StepService.class));
		} else {
			stopService(new Intent(StepActivity.this, StepService.class));
		}
		bindService(new Intent(StepActivity.this, StepService.class), connection, BIND_AUTO_CREATE);
		// to updateUI
		walkData.updateParam(getApplicationContext());
		updateViews();
	}
	private StepService stepService=null;
	public ServiceConnection connection=new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.i(tag, "onServiceDisconnected");
			stepService=null;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.i(tag, "onServiceConnected");
			// The listener can only be registered here, since the service instance is unknown
			// before this callback.
			stepService=((StepService.StepBinder)service).getService();
			stepService.setStepsChangedListener(stepListener);
		}
	};
	@Override
	protected void onDestroy() {
		Log.i(tag, "onDestroy");
		super.onDestroy();
		// Clears the listener before unbinding so the service stops posting to this finished
		// activity's handler.
		if (stepService != null)
			stepService.setStepsChangedListener(null);
		unbindService(connection);
	}

	/**
	 * 百度移动统计
	 */
	@Override
	protected void onPause() {
		StatService.onPause(this);
		Log.i(tag, "onPause");
		super.onPause();
	}

	/**
	 * Shows the goal editor prefilled with the stored goal. The neutral button stores 5000. The
	 * positive button parses the text and stores it only when it is above zero, so 0 leaves the
	 * goal alone, while empty or non-numeric text throws inside the try and is only logged.
	 */
	private void showGoalDialog() {
		final EditText editText = new EditText(this);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);	
		Log.i(tag, AppGlobals.settings.getGoalSteps()+"");
		editText.setText(String.valueOf(AppGlobals.settings.getGoalSteps()));
		new AlertDialog.Builder(this)
				.setTitle("设置目标")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setView(editText)
				.setMessage("设置目标")
				.setNeutralButton("默认值",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								AppGlobals.settings.setGoalSteps(5000);
								walkData.updateParam(getApplicationContext());
								updateViews();
							}
						})
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								try {
									int i = Integer.valueOf(editText.getText()
											.toString());
									if (i > 0) {
										AppGlobals.settings.setGoalSteps(i);
										walkData.updateParam(getApplicationContext());
										updateViews();
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						}).setNegativeButton("取消", null).show();
	}

	/**
	 * 手动设置步距
	 */
	protected void showStepLengthDialog() {
		// Same flow as the goal editor, for step length: the neutral button stores 40, the
		// positive button stores any value above zero, and bad text is caught and logged.
		final EditText editText = new EditText(this);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setText(String.valueOf(AppGlobals.settings.getStepLength()));
		new AlertDialog.Builder(this)
				.setTitle("请输入步距")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setView(editText)
				.setMessage("根据你的身体体重，建议步距为40厘米")
				.setNeutralButton("默认值",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								AppGlobals.settings.setStepLength(40);
								walkData.updateParam(getApplicationContext());
								updateViews();
							}
						})
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								try {
									int i = Integer.valueOf(editText.getText()
											.toString());
									if (i > 0) {
										AppGlobals.settings.setStepLength(i);
										walkData.updateParam(getApplicationContext());
										updateViews();
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						}).setNegativeButton("取消", null).show();
	}

	@Override
	public void onClick(View view) {
		// step_record opens the history list; step_warn explains that the acceleration sensor
		// sleeps once the screen turns off.
		switch (view.getId()) {
		// 运动记录
		case R.id.step_record:
			startActivity(new Intent(this, StepRecordActivity.class));
			break;
		case R.id.step_warn:
			new AlertDialog.Builder(this).setTitle("提示").setMessage("由于Android手机的限制，手机关屏后，加速度传感器就进入睡眠模式。目前所有的计步器应用都无法解决这个问题。\n\n推荐使用轨迹器记录你的运动。").setPositiveButton("确定", null).show();
			break;
		}
	}
}
