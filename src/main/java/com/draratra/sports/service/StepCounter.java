/*
 * Counts steps in memory and periodically persists them: addStep records a timestamp, and once at
 * least ten seconds have passed since the last commit, commit folds the pending steps into
 * per-hour counters and a running total in the "daily" SharedPreferences. When commit finds that
 * the last write was on a different calendar day, it first moves the stored hourly counts into a
 * WalkingDatabase row for that day and clears the preferences. getSteps adds the uncommitted steps
 * to the last saved total.
 */
package com.draratra.sports.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import unnamed.Walking;
import unnamed.WalkingDatabase;

public class StepCounter {
	
	private final String tag = getClass().getSimpleName();
	//表示最后一次写入文件的时间
	private Date lastCommitTime = new Date();
	/**
	 * A HashSet of Date, so two steps with the same millisecond timestamp count once.
	 */
	private Set<Date> pendingStepTimes = new HashSet<Date>();
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	//用于记录从SharedPreferences加载的步数
	private int savedTotalSteps; 
	private Context context;
	WalkingDatabase stepDatabase;
	private Date sessionStart;
	
	//构造函数需要context，要调用步数保存，需要context，
	//所用必须要能够save数据到context
	public StepCounter(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("daily", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		//更新totalSteps，数据来源SharedReference
		savedTotalSteps = prefs.getInt("total_steps", 0);;
	}
	
	//用来暴露获得的步数
	public int getSteps() {
		return pendingStepTimes.size() + savedTotalSteps;
	}
	
	public void addStep() {
		Date now = new Date();
		// 60 * 1000 / 6 is 10000 ms, so the result is non-negative only when at least 10 s have
		// passed since lastCommitTime; lastCommitTime starts at construction time, so the first
		// commit comes 10 s after that.
		long timeSinceLastCommit = now.getTime() - lastCommitTime.getTime()
				- (60 * 1000 / 6);
		pendingStepTimes.add(now);

		if (timeSinceLastCommit >= 0) {
			commit();
		}
	}

	public void commit() {
		Log.i(tag, "commit");
		Date now = new Date();
		// Defaults to now, so on the very first commit no day change is detected.
		long lastWritingTime = prefs.getLong("last_time", now.getTime());

		DateFormat day = new SimpleDateFormat("yyyyMMdd");
		if (!day.format(new Date(lastWritingTime)).equals(day.format(now))) { // day changed
			commitToSQLite(lastWritingTime);
		}
		//更新到SharePreference
		int hour[] = new int[24];
		// count pending steps per hour
		for (Date step : pendingStepTimes) {
			// Local hour 0 to 23, used directly as the index into the 24 counters.
			int h = step.getHours();
			hour[h]++;
		}

		// update hours in SharedPreferences
		for (int i = 0; i < hour.length; i++) {
			if (hour[i] != 0) {
				// Only hours that received new steps are rewritten, each keyed by its hour number
				// as a string and added to the stored value.
				hour[i] += prefs.getInt(String.valueOf(i), 0);
				prefsEditor.putInt(String.valueOf(i), hour[i]);
			}
		}

		// update totalSteps in SharedPreferences
		savedTotalSteps = pendingStepTimes.size()
				+ prefs.getInt("total_steps", 0);
		prefsEditor.putInt("total_steps", savedTotalSteps);
		prefsEditor.putLong("last_time", now.getTime());

		lastCommitTime = now;
		// Pending steps are cleared once they are counted into the total, so getSteps does not
		// count them twice.
		pendingStepTimes.clear();
		prefsEditor.commit();
	}
	//用来保存步数，应该放到SQLite里
	//在将数据保存到SQLite之前
	//必须先步数先Prefs里获得，保存详细的步数信息到SQLite
	public void commitToSQLite(long lastWritingTime) {
		//由于是每天提交一次，所以直接上来就能创建一条记录
		stepDatabase = new WalkingDatabase(this.context);
		int hour[] = new int[24];
		
		//便利SharedReference，取出24个小时每个小时的步数
		for (int i = 0; i < hour.length; i++) {
			hour[i] = prefs.getInt(String.valueOf(i), 0);
		}
		//准备日期字符串，要备注到id里面去
		DateFormat format = new SimpleDateFormat("yyyyMMdd");
		String dateString = format.format(new Date(lastWritingTime));
		//创建数据库记录，并设置id
		Walking walking = new Walking(hour);
		// The yyyyMMdd string is eight digits and is parsed as an int to serve as the row id.
		walking.setId(Integer.valueOf(dateString));
		walking.updateParam(this.context);
		//将这条记录提交上去
		stepDatabase.insert(walking);
		//提交完之后，清空步数
		stepDatabase.close();
		// The clear is committed at once, so after a day change the hourly keys, total_steps and
		// last_time restart from zero, and the caller's commit then writes only the new pending
		// steps.
		prefsEditor.clear();
		prefsEditor.commit();
	}
}
