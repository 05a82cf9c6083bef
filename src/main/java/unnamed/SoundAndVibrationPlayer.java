/*
 * Plays cue sounds and vibration, following the current goal's voice and shake flags. The
 * constructor preloads each raw sound into a SoundPool and maps resource id to pool id, so play
 * takes a resource id. setSport compares the sport's distance with its goal and fires the half and
 * finish cues at most once each for the life of this player, since the flags are never reset.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;
import android.util.SparseIntArray;

import com.draratra.sports.R;

/**
 * This class plays sound and vibration<br>
 * This instance is based on a sport goal object<br>
 * Remember to call the set(SportGoal) method when the goal is changed
 * 
 */

public class SoundAndVibrationPlayer
{
	public static final int locationFinishSound = R.raw.location_finish;
	public static final int locationLoseSound = R.raw.location_lose;
	public static final int sportStartSound = R.raw.sport_start;
	public static final int sportPauseSound = R.raw.sport_pause;
	public static final int sportEndSound = R.raw.sport_end;
	public static final int goalHalfSound = R.raw.goal_half;
	public static final int goalFinishSound = R.raw.goal_finish;

	private boolean halfWarned;// 是否完成一半的目标
	private boolean finishWarned;// 是否完成目标

	public final String tag = getClass().getSimpleName();
	private SparseIntArray soundIds;
	private Vibrator vibrator;
	private SoundPool soundPool;
	private Sport.SportGoal goal;

	public SoundAndVibrationPlayer(Context context, Sport.SportGoal goal)
	{
		soundIds = new SparseIntArray();
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Up to 10 sounds can play at once on the music stream. The last argument is the
		// sample-rate conversion quality.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
		soundIds.put(R.raw.location_finish,
				soundPool.load(context, R.raw.location_finish, 1));
		soundIds.put(R.raw.location_lose,
				soundPool.load(context, R.raw.location_lose, 1));
		soundIds.put(R.raw.sport_start,
				soundPool.load(context, R.raw.sport_start, 1));
		soundIds.put(R.raw.sport_pause,
				soundPool.load(context, R.raw.sport_pause, 1));
		soundIds.put(R.raw.sport_end, soundPool.load(context, R.raw.sport_end, 1));
		soundIds.put(R.raw.goal_half, soundPool.load(context, R.raw.goal_half, 1));
		soundIds.put(R.raw.goal_finish,
				soundPool.load(context, R.raw.goal_finish, 1));

		this.goal = goal;
	}

	public void set(Sport.SportGoal goal)
	{
		this.goal = goal;
	}

	public void play(int sound)
	{
		if (goal.voice)
		{
			try
			{
				// SparseIntArray.get returns 0 for a resource id that was never loaded into the
				// map.
				soundPool.play(soundIds.get(sound), 1, 1, 0, 0, 1);
			}
			catch (Exception e)
			{
				Log.e(tag, "找不到该资源");
			}
		}
		if (goal.shake)
		{
			// The pattern starts at once, vibrates 500 ms, pauses 50 ms and vibrates 500 ms again.
			// A repeat index of -1 plays it only once.
			long[] pattern = new long[] { 0, 500, 50, 500 };
			vibrator.vibrate(pattern, -1);
		}
	}

	public void setSport(Sport sport)
	{
		// Both checks are strict. With a goal of 5000, the half cue fires once distance exceeds
		// 2500, not at exactly 2500, and the finish cue once it exceeds 5000.
		if (!halfWarned && sport.getDistance() > sport.goal.distance / 2)
		{
			halfWarned = true;
			play(R.raw.goal_half);
		}
		if (!finishWarned && sport.getDistance() > sport.goal.distance)
		{
			finishWarned = true;
			play(R.raw.goal_finish);
		}
	}
}
