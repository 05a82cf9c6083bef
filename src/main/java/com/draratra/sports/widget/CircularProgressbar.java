/*
 * A compound view that shows progress as a ring image with the current value written over it.
 * Every constructor calls init, which adds a background ImageView and a centred green TextView,
 * both filling the layout, then runs updateView. setMax and setProgress store their value and call
 * updateView. updateView converts progress to a percentage of max and picks one of 21 ring
 * drawables in 5 percent steps.
 */
package com.draratra.sports.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draratra.sports.R;

public class CircularProgressbar extends RelativeLayout{

	//用于显示进度圈
	protected ImageView imageView;
	//用于显示进度值
    protected TextView textView;
    //最大值
    protected int max = 100;
    //当前值
    protected int progress;
    
    /**
     * Index is percent/5, so 37 percent selects index 7, the 35 drawable, and 100 selects index
     * 20.
     */
    private int[] progressDrawables = {
    		R.drawable.circular_progressbar_0,
    		R.drawable.circular_progressbar_5,
    		R.drawable.circular_progressbar_10,
    		R.drawable.circular_progressbar_15,
    		R.drawable.circular_progressbar_20,
    		R.drawable.circular_progressbar_25,
    		R.drawable.circular_progressbar_30,
    		R.drawable.circular_progressbar_35,
    		R.drawable.circular_progressbar_40,
    		R.drawable.circular_progressbar_45,
    		R.drawable.circular_progressbar_50,
    		R.drawable.circular_progressbar_55,
    		R.drawable.circular_progressbar_60,
    		R.drawable.circular_progressbar_65,
    		R.drawable.circular_progressbar_70,
    		R.drawable.circular_progressbar_75,
    		R.drawable.circular_progressbar_80,
    		R.drawable.circular_progressbar_85,
    		R.drawable.circular_progressbar_90,
    		R.drawable.circular_progressbar_95,
    		R.drawable.circular_progressbar_100
    };

    public CircularProgressbar(Context context) {
        super(context, null);
        init();
    }

	public CircularProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		init();
	}

	public CircularProgressbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		setGravity(Gravity.CENTER);
		
		imageView = new ImageView(getContext());
		imageView.setBackgroundResource(R.drawable.circular_progressbar_bg);
		LayoutParams params = new LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 
				RelativeLayout.LayoutParams.FILL_PARENT);
		addView(imageView,params);
		
		textView = new TextView(getContext());
        textView.setTextColor(Color.rgb(114, 163, 26));
        textView.setTextSize(40);
        textView.setGravity(Gravity.CENTER);
        // Added after the image so the text draws on top of the ring; both children share the same
        // fill-parent params.
        addView(textView,params);
		
		updateView();
	}
	
	public void setTypeface(Typeface typeFace){
		textView.setTypeface(typeFace);
	}
	
	public void setTextSize(int size){
		textView.setTextSize(size);
	}
	
	protected void updateView(){
		// Integer division rounds down: progress 7 of max 20 gives 35. Values above max are
		// clamped to 100 for the image, while the text still shows the raw progress.
		int prog = (progress * 100 / max);
		if(prog>100)
			prog=100;
		imageView.setImageResource(progressDrawables[prog/5]);
		textView.setText(String.valueOf(progress));
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
		// A zero max is replaced by 100, which keeps the division in updateView from dividing by
		// zero.
		if(max==0)
			this.max=100;
		updateView();
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		updateView();
	}
}
