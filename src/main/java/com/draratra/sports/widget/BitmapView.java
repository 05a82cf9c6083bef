/*
 * Renders a walking summary into an off-screen 400x400 bitmap and writes it as a PNG under saveDir
 * so it can be shared. Only the constructor taking a Walking builds the image. It picks a
 * progress-ring drawable from the step percentage, scales it and the ring background to 300x300,
 * and draws the step count in a custom font. It then adds a row of calorie, distance and step
 * labels with icons before calling save. The other constructors leave bitmap null, so onDraw draws
 * nothing for them, and getFilePath joins saveDir with the timestamp name set in the walking
 * constructor.
 */
package com.draratra.sports.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.draratra.sports.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import unnamed.Walking;

public class BitmapView extends View {

	private final String className = this.getClass().getName();

	final int width = 400;
	final int height = 400;

	Bitmap bitmap = null;
	Canvas canvas = null;

	private Context context;

	/**
	 * Twenty-one drawables in 5 percent steps, so index percent/5 maps 0..100 onto 0..20.
	 */
	private int[] progressDrawables = { R.drawable.circular_progressbar_0,
			R.drawable.circular_progressbar_5, R.drawable.circular_progressbar_10,
			R.drawable.circular_progressbar_15, R.drawable.circular_progressbar_20,
			R.drawable.circular_progressbar_25, R.drawable.circular_progressbar_30,
			R.drawable.circular_progressbar_35, R.drawable.circular_progressbar_40,
			R.drawable.circular_progressbar_45, R.drawable.circular_progressbar_50,
			R.drawable.circular_progressbar_55, R.drawable.circular_progressbar_60,
			R.drawable.circular_progressbar_65, R.drawable.circular_progressbar_70,
			R.drawable.circular_progressbar_75, R.drawable.circular_progressbar_80,
			R.drawable.circular_progressbar_85, R.drawable.circular_progressbar_90,
			R.drawable.circular_progressbar_95, R.drawable.circular_progressbar_100 };

	private String saveDir = "mnt/sdcard/isports";
	private String fileName = "share.png";

	public BitmapView(Context context) {
		super(context);
	}

	public BitmapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BitmapView(Context context, Walking walking) {
		super(context);

		this.context = context;

		// Milliseconds since the epoch give each rendered image its own file name.
		fileName = new Date().getTime() + ".png";

		Resources res = getResources();
		Bitmap background = BitmapFactory.decodeResource(res,
			R.drawable.circular_progressbar_bg);
		Bitmap progressImage;
		int percent = 0;
		// Steps are capped at the goal so the percentage cannot exceed 100: 3000 of 6000 steps
		// gives 50 and index 10, while 9000 of 6000 gives 100 and index 20.
		if (walking.getSteps() < walking.getGoalSteps()) {
			percent = walking.getSteps();
		} else {
			percent = walking.getGoalSteps();
		}
		percent = percent * 100 / walking.getGoalSteps();
		progressImage = BitmapFactory.decodeResource(res, progressDrawables[percent / 5]);

		background = zoomImg(background, 300, 300);
		progressImage = zoomImg(progressImage, 300, 300);

		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		canvas = new Canvas();
		canvas.setBitmap(bitmap);
		canvas.drawColor(Color.WHITE);

		// Both 300px images are centred horizontally at x (400-300)/2 = 50 and 10px from the top,
		// with the progress ring drawn over the background.
		canvas.drawBitmap(background, (bitmap.getWidth() - background.getWidth()) / 2, 10,
			null);
		canvas.drawBitmap(progressImage, (bitmap.getWidth() - progressImage.getWidth()) / 2, 10,
			null);

		int centreWidth = bitmap.getWidth() / 2;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(0);
		paint.setColor(Color.GRAY);
		paint.setTextSize(60);
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
			"fonts/impact.ttf");
		paint.setTypeface(typeFace);

		// The number is centred by subtracting half its measured width from the centre x of 200;
		// its baseline is 30px below the middle of the 300px ring, at y 180.
		float textNameWidth = paint.measureText(walking.getSteps() + "");
		canvas.drawText(walking.getSteps() + "", centreWidth - textNameWidth / 2,
			background.getHeight() / 2 + 30, paint);

		paint.setTextSize(20);
		// The three labels share baseline 370 (400-30) at x 33, 165 and 297, forming three
		// columns.
		canvas.drawText(walking.getCalories() + "大卡", 33, bitmap.getHeight() - 30, paint);
		canvas.drawText(walking.getDistance() + "公里", 165, bitmap.getHeight() - 30, paint);
		canvas.drawText(walking.getSteps() + "步", 297, bitmap.getHeight() - 30, paint);

		Bitmap caloriesIcon = BitmapFactory.decodeResource(res,
			R.drawable.icon_title_calories);
		Bitmap distanceIcon = BitmapFactory.decodeResource(res,
			R.drawable.icon_title_distances);
		Bitmap stepsIcon = BitmapFactory.decodeResource(res,
			R.drawable.icon_title_stpes);

		// Icons sit at y 320, the background width 300 plus 20, above the labels; width serves as
		// the vertical offset because the background was scaled square.
		canvas.drawBitmap(caloriesIcon, 33, background.getWidth() + 20, null);
		canvas.drawBitmap(distanceIcon, 165, background.getWidth() + 20, null);
		canvas.drawBitmap(stepsIcon, 297, background.getWidth() + 20, null);

		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();

		// The file is written during construction, so creating this view already produces the PNG.
		save();
	}

	public BitmapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 图片缩放,newWidth、newHeight为缩放的目标宽度和高度
	public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		// The x and y factors are independent, so aspect ratio is not kept: a 200x100 source
		// scaled to 300x300 uses 1.5 and 3.0. The true argument requests filtered scaling.
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
	}

	public String getFilePath() {
		return saveDir + "/" + fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Only the walking constructor draws a bitmap; the layout constructors leave it null.
		if (bitmap != null)
			canvas.drawBitmap(bitmap, 0, 0, null);
	}

	public void save() {
		// When external storage is not mounted, nothing is written and only a toast is shown.
		if (Environment.getExternalStorageState().equals(
			Environment.MEDIA_MOUNTED)) {
			File file = null;
			File fileFolder = new File(saveDir);
			if (!fileFolder.exists()) {
				try {
					fileFolder.mkdirs();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			file = new File(saveDir + "/" + fileName);
			try {
				FileOutputStream fos = new FileOutputStream(file);
				// PNG is lossless, so the quality value 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				Log.i(className, "绘图成功");
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(context, "没有内存卡", Toast.LENGTH_LONG).show();
		}
	}
}
