/*
 * Holds a step total and a 24-slot step breakdown, along with the goals and body data used to turn
 * steps into distance and calories. setStepsInfo and the array constructor keep steps equal to the
 * sum of the slots, while setSteps can replace it. updateParam copies step length, goals and the
 * stored user's weight from AppPreferences but not height, so distance and calories use bodyHeight
 * as set directly.
 */
package unnamed;

import android.content.Context;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Walking implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int MODE_STEPS = 0;
	public static final int MODE_CALORIES = 1;

	private static double METRIC_RUNNING_FACTOR = 1.02784823;
	private static double METRIC_WALKING_FACTOR = 0.708;

	private int id;
	private int steps;
	private int[] stepsInfo = new int[24];

	private int goalSteps;
	private int goalCalories;
	private int stepLength;
	private int bodyHeight;


	private boolean backup;
	private int bodyWeight;

	public void updateParam(Context context) {
		AppPreferences settingsPreference = new AppPreferences(context);
		User user = settingsPreference.getUser();
		// 步长
		stepLength = settingsPreference.getStepLength();
		// 体重
		this.bodyWeight = user.getBodyWeight();
		// 设置目标步数
		this.goalSteps = settingsPreference.getGoalSteps();
		// 设置目标热量
		this.goalCalories = settingsPreference.getGoalCalories();
	}

	public Walking() {
	}

	public Walking(int steps) {
		this.steps = steps;
	}

	public Walking(int steps[]) {
		this.stepsInfo = steps;
		this.steps = 0;
		for (int step : steps) {
			this.steps += step;
		}
	}

	public int getSteps() {
		return steps;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	/**
	 * A weight or height of zero means unset and is replaced by 50 and 170; lower values are
	 * raised to 20 and 100. With those defaults, 10000 steps give 50 × 0.708 × 10000 × 170 × 0.41
	 * / 100000 ≈ 246.7, truncated to 246.
	 */
	public int getCalories() {
		int weight = bodyWeight;
		if (bodyWeight == 0) {
			weight = 50;
		} else if (bodyWeight < 20) {
			weight = 20;
		} else if (bodyWeight > 200) {
			weight = 200;
		}

		int height = bodyHeight;
		if (bodyHeight == 0) {
			height = 170;
		} else if (bodyHeight < 100) {
			height = 100;
		} else if (bodyHeight > 250) {
			height = 200;
		}

		return (int) (weight * METRIC_WALKING_FACTOR * steps * height * 0.41 / 100000);
	}

	/**
	 * Uses the same height handling as getCalories, so 10000 steps at height 170 give 6.97. The
	 * #.00 pattern writes a value below 1 without a leading zero, such as .50, which Float.valueOf
	 * still parses.
	 */
	public float getDistance() {
		int height = bodyHeight;
		if (bodyHeight == 0) {
			height = 170;
		} else if (bodyHeight < 100) {
			height = 100;
		} else if (bodyHeight > 250) {
			height = 200;
		}
		DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));

		return Float.valueOf(df.format(steps * height * 0.41 / 100000));
	}

	public int getStepLength() {
		return stepLength;

	}

	public int getBodyWeight() {
		return bodyWeight;
	}

	public void setBodyWeight(int bodyWeight) {
		this.bodyWeight = bodyWeight;
	}

	public void setGoalSteps(int goalSteps) {
		this.goalSteps = goalSteps;
	}

	public void setGoalCalories(int goalCalories) {
		this.goalCalories = goalCalories;
	}

	public void setStepLength(int stepLength) {
		this.stepLength = stepLength;
	}

	public int getGoalSteps() {
		return goalSteps;
	}

	public int getGoalCalories() {
		return goalCalories;
	}

	public int[] getStepsInfo() {
		return stepsInfo;
	}

	public void setStepsInfo(int[] stepsInfo) {
		this.stepsInfo = stepsInfo;
		this.steps = 0;
		for (int step : stepsInfo) {
			this.steps += step;
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isBackup() {
		return backup;
	}

	public void setBackup(boolean backup) {
		this.backup = backup;
	}

	public int getBodyHeight() {
		return bodyHeight;
	}

	public void setBodyHeight(int bodyHeight) {
		this.bodyHeight = bodyHeight;
	}

}
