/*
 * Detail screen for one Walking record passed in the intent under the walking extra. It shows the
 * steps, distance, calories and goal progress, and decodes the record id into a date label. Its
 * share button saves a rendered image and sends it with a summary text through the system chooser.
 */
package com.draratra.sports;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.draratra.sports.widget.BitmapView;
import com.draratra.sports.widget.CircularProgressbar;

import java.io.File;

import unnamed.Walking;

public class StepInfoActivity extends Activity {
	private final String tag = getClass().getSimpleName();
	private Walking walkData;
	private Button shareButton;
	private CircularProgressbar progressBar;
	private TextView dateText;
	private TextView distanceText;
	private TextView stepsText;
	private TextView caloriesText;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(tag, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_step_info);
		// Requires the caller to put a Serializable Walking under walking; with no extras
		// getExtras returns null and this line throws.
		walkData = (Walking) getIntent().getExtras().getSerializable("walking");
		dateText = (TextView) findViewById(R.id.walking_info_date);
		shareButton = (Button) findViewById(R.id.walking_info_share);
		progressBar = (CircularProgressbar) findViewById(R.id.walking_info_progressbar);
		distanceText = (TextView) findViewById(R.id.walking_info_distance);
		caloriesText = (TextView) findViewById(R.id.walking_info_calories);
		stepsText = (TextView) findViewById(R.id.walking_info_steps);
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/impact.ttf");
		progressBar.setTypeface(typeFace);
		distanceText.setTypeface(typeFace);
		caloriesText.setTypeface(typeFace);
		stepsText.setTypeface(typeFace);
		
		progressBar.setMax(walkData.getGoalSteps());
		progressBar.setProgress(walkData.getSteps());
		distanceText.setText(walkData.getDistance()+"公里");
		caloriesText.setText(walkData.getCalories()+"大卡");
		stepsText.setText(walkData.getSteps()+"步");
		
		
		// The id is split by decimal digits: everything above the last four digits is the year,
		// the next two the month, the last two the day; for 123456 that gives 12, 34 and 56.
		int y = walkData.getId()/10000;
		int m = walkData.getId() % 10000 / 100;
		int d = walkData.getId() % 100;
		dateText.setText(y+"年"+m+"月"+d+"日");
		
		
		shareButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// BitmapView draws the record and reports where it saved the image; that path is
				// shown in the toast and attached as a file Uri.
				BitmapView bitmapView=new BitmapView(getApplicationContext(), walkData);
				String filePath=bitmapView.getFilePath();
				Toast.makeText(getApplicationContext(), "分享图片已经保存到："+filePath, Toast.LENGTH_SHORT).show();
				Intent shareIntent=new Intent(Intent.ACTION_SEND);                         
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
				shareIntent.setType("image/jpeg");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
				// The summary text fills its three %s slots with steps, distance and calories, in
				// that order.
				String sendData = String.format("我用#大卡运动+#记录步行，一共走了%s步，距离为%s公里，消耗了%s大卡，一起来记录吧",walkData.getSteps(),walkData.getDistance(),walkData.getCalories());
				shareIntent.putExtra(Intent.EXTRA_TEXT, sendData);
				startActivity(Intent.createChooser(shareIntent, getTitle()));
			}
		});
	}
	/**
	 * 百度移动统计
	 */
	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatService.onResume(this);		
		super.onResume();
	}

	public void sea() {
	}
}
