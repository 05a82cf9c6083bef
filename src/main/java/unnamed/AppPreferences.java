/*
 * Persists app settings, the logged-in user, the workout in progress and the workout goal in
 * Android SharedPreferences. Plain settings live in the default preferences file and go through
 * one editor created in the constructor. The user, the current sport and the sport goal each use
 * their own private named file, so clearing one leaves the others intact. Every write commits
 * synchronously, and getters fall back to fixed defaults when keys are absent, except
 * getCurrentSport, which returns null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;

public class AppPreferences {
	private static final String SERVING_KEY = "serving";
	private static final String SENSITIVITY_KEY = "sensitivity";
	private static final String GOAL_STEPS_KEY = "goal_steps";
	private static final String GOAL_CALORIES_KEY = "goal_calories";
	private static final String STEP_LENGTH_KEY = "step_length";

	/**
	 * SharedPreferences对象
	 */
	SharedPreferences preferences;
	/**
	 * Shared by all the simple setters below; each put is followed by commit(), which writes to
	 * disk on the calling thread before returning.
	 */
	SharedPreferences.Editor editor;

	private Context context;

	public AppPreferences(Context context) {
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		editor = preferences.edit();

	}

	public float getSensitivity() {
		// Returns 15 when nothing has been saved; the stored value must have been written with
		// putFloat, because getFloat throws ClassCastException for a value of another type.
		return preferences.getFloat(SENSITIVITY_KEY, 15);
	}

	public void setSensitivity(float sensitivity) {
		editor.putFloat(SENSITIVITY_KEY, sensitivity);
		editor.commit();
	}

	public boolean isServing() {
		return preferences.getBoolean(SERVING_KEY, false);
	}

	public void setServing(boolean serving) {
		editor.putBoolean(SERVING_KEY, serving);
		editor.commit();
	}

	public int getGoalCalories() {
		return preferences.getInt(GOAL_CALORIES_KEY, 500);
	}

	public void setGoalCalories(int goalCalories) {
		editor.putInt(GOAL_CALORIES_KEY, goalCalories);
		editor.commit();
	}

    public int getStepLength() {
        return preferences.getInt(STEP_LENGTH_KEY, 100);
	}
    
	public void setStepLength(int stepLength) {
		editor.putInt(STEP_LENGTH_KEY, stepLength);
		editor.commit();
	}


	/**
	 * Returns 5000 by default, the same default getUser uses for the user's goalSteps, although
	 * the two values live under different keys in different files.
	 */
	public int getGoalSteps() {
        return preferences.getInt(GOAL_STEPS_KEY, 5000);
	}

	public void setGoalSteps(int goalSteps) {
		editor.putInt(GOAL_STEPS_KEY, goalSteps);
		editor.commit();
	}

	/**
	 * Writes the user to the private login_info file in one commit, using a local editor so the
	 * field editor for the default file is untouched.
	 */
	public void setUser(User user) {
		SharedPreferences sp = context.getSharedPreferences("login_info",
                Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
        editor.putLong("id", user.getId());
		editor.putString("username", user.getUsername());
		editor.putString("password", user.getPassword());
		editor.putString("name", user.getName());
		editor.putString("email", user.getEmail());
		editor.putString("phone", user.getPhone());
		editor.putInt("gender", user.getGender());
		editor.putInt("age", user.getAge());
		editor.putInt("bodyWeight", user.getBodyWeight());
		editor.putInt("bodyHeight", user.getBodyHeight());
        editor.putInt("goalSteps", user.getGoalSteps());
		editor.commit();
	}

	/**
	 * Always returns a new User, never null; with an empty file, as after clearLoginUser, it has
	 * id 0, null strings, gender 0, age 20, weight 50, height 170 and goal steps 5000.
	 */
	public User getUser() {
        SharedPreferences sp = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        User user = new User();
        long id = sp.getLong("id", 0);
		String username = sp.getString("username", null);
		String password = sp.getString("password", null);
        String name = sp.getString("name", null);
		String email = sp.getString("email", null);
		String phone = sp.getString("phone", null);
		int gender = sp.getInt("gender", 0);
		int age = sp.getInt("age", 20);
		int bodyWeight = sp.getInt("bodyWeight", 50);
		int bodyHeight = sp.getInt("bodyHeight", 170);
        int goalSteps = sp.getInt("goalSteps", 5000);

        sp.getInt("login", 0);
        user.setId(id);
		user.setUsername(username);
        user.setName(name);
		user.setPassword(password);
		user.setEmail(email);
		user.setPhone(phone);
		user.setGender(gender);
		user.setAge(age);
		user.setBodyHeight(bodyHeight);
		user.setBodyWeight(bodyWeight);
        user.setGoalSteps(goalSteps);

		return user;
	}

    /**
     * Removes every key in login_info; settings in the default file, the current sport and the
     * sport goal stay.
     */
    public void clearLoginUser() {
		SharedPreferences sp = context.getSharedPreferences("login_info",
                Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();


    }

    /**
     * A null sport clears the file, which getCurrentSport then reports as null. Otherwise
     * startTime must be non-null, since its epoch milliseconds are stored, and the deleted flag is
     * kept as 1 or 0.
     */
    public void setCurrentSport(Sport sport) {
		SharedPreferences sp = context.getSharedPreferences("current_sport",
                Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
        if (sport == null) {
            editor.clear();
            editor.commit();
        } else {
            editor.putLong("hashCode", sport.getHashCode());
            editor.putLong("startTime", sport.getStartTime().getTime());
            editor.putLong("takesSecond", sport.getTakesSecond());
            editor.putFloat("distance", sport.getDistance());
            editor.putFloat("calories", sport.getCalories());
            editor.putFloat("avgSpeed", sport.getAvgSpeed());
            editor.putFloat("maxSpeed", sport.getMaxSpeed());
            editor.putString("mapProvider", sport.getMapProvider());
            editor.putInt("deleted", sport.isDeleted() ? 1 : 0);
            editor.putLong("backupID", sport.getBackupID());
            editor.putString("info", sport.getInfo());

            editor.commit();
        }
    }

    /**
     * A sport saved with hash code 0 cannot be told apart from an empty file and also reads back
     * as null. The track comes back only as JSON text in info, so sportsMatrix stays empty until
     * loadLocations is called.
     */
    public Sport getCurrentSport() {
		SharedPreferences sp = context.getSharedPreferences("current_sport",
                Context.MODE_PRIVATE);
        Sport sport = new Sport();

        // A missing hash code reads as 0 and means there is no current sport.
        sport.setHashCode(sp.getLong("hashCode", 0));

        if (sport.getHashCode() == 0)
            return null;

        sport.setStartTime(new Date(sp.getLong("startTime", 0)));

        sport.setTakesSecond(sp.getLong("takesSecond", 0));
        sport.setDistance(sp.getFloat("distance", 0));
        sport.setCalories(sp.getFloat("calories", 0));
        sport.setMaxSpeed(sp.getFloat("maxSpeed", 0));
        sport.setMapProvider(sp.getString("mapProvider", ""));
        sport.setDeleted(sp.getInt("deleted", 0) == 1);
        sport.setInfo(sp.getString("info", ""));
        sport.setBackupID(sp.getLong("backupID", 0));

        return sport;
    }

    // 运动目标
    public void setSportGoal(Sport.SportGoal goal) {
        // A null goal clears sport_goal, so the next getSportGoal yields the SportGoal initial
        // values.
        SharedPreferences sp = context.getSharedPreferences("sport_goal",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (goal == null) {
            editor.clear();
            editor.commit();
        } else {
            editor.putInt("type", goal.type);

            editor.putInt("gap", goal.gap);
            editor.putFloat("distance", goal.distance);
            editor.putInt("cycle", goal.cycle);
            editor.putBoolean("voice", goal.voice);
            editor.putBoolean("shake", goal.shake);
            editor.commit();
        }
    }

    public Sport.SportGoal getSportGoal() {
        SharedPreferences sp = context.getSharedPreferences("sport_goal",
                Context.MODE_PRIVATE);
        // Each field's initial value doubles as the fallback, so absent keys give type 0, gap 3,
        // distance 2000, cycle 0 and both alerts on.
        Sport.SportGoal goal = new Sport.SportGoal();
        goal.type = sp.getInt("type", goal.type);

        goal.gap = sp.getInt("gap", goal.gap);
        goal.distance = sp.getFloat("distance", goal.distance);
        goal.cycle = sp.getInt("cycle", goal.cycle);

        goal.voice = sp.getBoolean("voice", goal.voice);
        goal.shake = sp.getBoolean("shake", goal.shake);

        return goal;
    }
}
