/*
 * Adds up elapsed sport time on the handler's thread. Each run adds the wall-clock gap since the
 * previous tick, posts a message that reports the total to the listener, and reschedules itself
 * after interval. Call registerWarn before start, because the listener and the delay both come
 * from it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.Date;
import java.util.Timer;

/**
 * This class provides a timer for you to get a elapsed time when a sport start
 *
 */
public class SportTimer implements Runnable {
    private Handler handler;
    private long elapsed;// 经过的时间
    /** 上次触发的时间 */
    private Date lastTick;
    private TimeChangeListener warnListener;
    private Timer timer;
    private long interval;

    public SportTimer() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1001)
                    warnListener.onTimeChange(elapsed);
            }
        };
    }

    public void registerWarn(TimeChangeListener listener, long span) {
        warnListener = listener;
        interval = span;
    }

    @Override
    public void run() {
        Date thisTick = new Date();
        // The first tick after start, pause or zero has no previous tick, so nothing is added.
        // Ticks at 0, 1000 and 2000 ms give totals of 0, 1000 and 2000.
        if (lastTick != null) {
            elapsed += thisTick.getTime() - lastTick.getTime();
        }
        lastTick = thisTick;
        handler.sendEmptyMessage(1001);
        handler.postDelayed(this, interval);
    }

    public void start() {
        handler.postDelayed(this, 0);
    }

    public void pause() {
        // Dropping lastTick keeps the paused gap out of the total when start resumes.
        lastTick = null;
        handler.removeCallbacks(this);
    }

    public void zero() {
        elapsed = 0;
        lastTick = null;
    }

    public long getTime() {
        return elapsed;
    }

    public long getTimeAsSecond() {
        return elapsed / 1000;
    }

    public interface TimeChangeListener {
        public void onTimeChange(long milisecond);
    }
}
