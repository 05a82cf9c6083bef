/*
 * Records one sport session in a bound service. Location updates and timer ticks feed a single
 * Sport created in onCreate, and each change is passed to one ChangedListener that a bound client
 * sets after getting the service from SportBinder. sportStart, sportPause and sportStop drive the
 * timer and the Sport together and play a sound for each; sportStop also writes the session to
 * SportDatabase. Locations are added only while the sport is started, each new segment is drawn,
 * and on every whole minute of timer time the full route is redrawn. The listener must be set
 * before those calls, since only onTimeChange checks it for null.
 */
package com.draratra.sports.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.draratra.sports.AppGlobals;
import com.draratra.sports.R;

import java.util.Date;
import java.util.List;

import unnamed.BaiduLocationProvider;
import unnamed.LocationProvider;
import unnamed.SoundAndVibrationPlayer;
import unnamed.Sport;
import unnamed.SportDatabase;
import unnamed.SportTimer;

/**
 * 用于记录运动信息的服务
 * 	绑定后可由 Activity 读取运动信息数据
 */
public class SportService extends Service implements LocationProvider.LocationChangeListener, SportTimer.TimeChangeListener {
	private final String tag = getClass().getSimpleName();
	private final IBinder binder = new SportBinder();
	
	private SoundAndVibrationPlayer soundPlayer; // 输出提示音
	private LocationProvider locationHelper;
	private SportTimer sportTimer;
	/**
	 * Public so bound clients can read it directly; it is created in onCreate and nothing here
	 * replaces it.
	 */
	public Sport currentSport; // 当前运动
	
	/**
	 * Set on the first location callback and never cleared, so the finish sound and
	 * onLocationFinished fire once per service instance.
	 */
	private boolean locationFinished; // 是否完成位置定位
	
	private ChangedListener listener;
	
	/**
	 * 开始运动
	 */
	public void sportStart() {
		soundPlayer.play(R.raw.sport_start);
		
		sportTimer.start();
		currentSport.start();
		
		listener.sportStart(currentSport);
	}
	
	/**
	 * 暂停运动
	 */
	public void sportPause() {
		soundPlayer.play(R.raw.sport_pause);
		
		sportTimer.pause();
		currentSport.pause();
		
		listener.sportPause(currentSport);
	}
	
	/**
	 * 停止运动
	 */
	public void sportStop() {
		soundPlayer.play(R.raw.sport_end);
		
		sportTimer.zero();
		currentSport.stop();
		
		// The Sport's own toString output becomes its info just before the row is written.
		currentSport.setInfo(currentSport.toString());

		// A new database helper is opened for this single insert and closed right after.
		SportDatabase sportDBHelper = new SportDatabase(SportService.this);
		sportDBHelper.insert(currentSport);
		sportDBHelper.close();
		
		listener.sportStop(currentSport);
	}
	
	@Override
	public void onCreate() {
		Log.i(tag, "onCreate");
		
		super.onCreate();
		
		Date current = new Date();
		// Reads the goal from AppGlobals.settings, which must be loaded before the service is
		// created.
		currentSport = new Sport(current, "baidu", AppGlobals.settings.getSportGoal());
		// Creation time in whole seconds: 12345678 ms gives 12345.
		currentSport.setHashCode(current.getTime() / 1000);
		
		soundPlayer = new SoundAndVibrationPlayer(this, currentSport.goal);
		
		sportTimer = new SportTimer();
		sportTimer.registerWarn(this, 1000);
		
		locationHelper = BaiduLocationProvider.getInstance(this);
		locationHelper.setLocationListener(3000, 3, true, this);
	}
	
	/**
	 * Not a framework override. It reloads the goal and converts its gap, in seconds, to the
	 * location interval in milliseconds, e.g. 5 becomes 5000.
	 */
	public void onConfigurationChanged() {
		currentSport.goal = AppGlobals.settings.getSportGoal();
		locationHelper.set(currentSport.goal.gap * 1000);
		
		listener.onSportChanged(currentSport);
		
		soundPlayer.setSport(currentSport);
		soundPlayer.set(currentSport.goal);
	}
	
	/**
	 * 当 GPS 地址修改时的回调函数
	 */
	@Override
	public void onLocationChange(Location location) {
		if (!locationFinished) {
			locationFinished = true;
			listener.onLocationFinished();
		
			soundPlayer.play(R.raw.location_finish);
		}
		
		if (currentSport.isStart()) {
			// Without a lastLocation no segment is drawn; the point is only added.
			if (currentSport.lastLocation != null) {
				GeoPoint geoPoints[] = new GeoPoint[2];
				// The segment uses lastLocation as it stands before addLocation runs below.
				geoPoints[0] = toGeoPoint(currentSport.lastLocation);
				geoPoints[1] = toGeoPoint(location);
				
				listener.onSportDrawRoute(geoPoints);
			}
			
			// 运动过程中对地址的处理
			currentSport.addLocation(location);
			listener.onSportChanged(currentSport);
			soundPlayer.setSport(currentSport);
		}
		
		// The listener gets every fix, whether or not the sport has started.
		listener.onLocationChanged(location);
	}

	/**
	 * 当运动计时修改时的回调函数
	 */ 
	@Override
	public void onTimeChange(long time) {
		// The timer reports milliseconds: 120500 becomes 120 seconds.
		currentSport.takesSecond = time / 1000;
		
		// 120 % 60 == 0 triggers a full route redraw; a tick at 0 seconds also matches.
		if (currentSport.takesSecond % 60 == 0) {
			drawRoute();
		}
		
		if (listener != null) {
			listener.timeChanged(currentSport);
		}
	}
	
	@Override
	public void onDestroy() {
		Log.i(tag, "onDestroy");
		
		locationHelper.stop();
		
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		Log.i(tag, "onBind");
		return binder; 
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		Log.i(tag, "onUnbind");
		return super.onUnbind(intent);
	}
	
	/**
	 * 绘制运动路径
	 */
	private void drawRoute() {
		// Builds one GeoPoint row per list in the sports matrix, plus a last row from
		// currentSport.line that stays null when line is null. startPoint is the first point found
		// across all rows and endPoint the last; both stay null when there are no points.
		GeoPoint startPoint = null;
		GeoPoint endPoint = null;
		GeoPoint[][] points = new GeoPoint[currentSport.getSportsMatrix().size() + 1][];
		
		for (int i = 0; i < currentSport.getSportsMatrix().size(); ++i) {
			List<Location> list = currentSport.getSportsMatrix().get(i);
			GeoPoint[] partPoints = new GeoPoint[list.size()];
			
			for (int j = 0; j < list.size(); ++j) {
				endPoint = toGeoPoint(list.get(j));
				
				if (startPoint == null) {
					startPoint = endPoint;
				}
				
				partPoints[j] = endPoint;
			}
			
			points[i] = partPoints;
		}
		
		if (currentSport.line != null) {
			GeoPoint[] partPoints = new GeoPoint[currentSport.line.size()];
			
			for (int i = 0; i < currentSport.line.size(); ++i) {
				endPoint = toGeoPoint(currentSport.line.get(i));
				
				if (startPoint == null) {
					startPoint = endPoint;
				}
				partPoints[i] = endPoint;
			}
			
			points[currentSport.getSportsMatrix().size()] = partPoints;
		}
		
		listener.onSportDrawRoute(startPoint, endPoint, points);
	}
	
	/**
	 * Asks the location provider, not the locationFinished field set in onLocationChange.
	 */
	public boolean isLocationFinished() {
		return locationHelper.isGPSLocationFinish();
	}
	
	public void setChangedListener(ChangedListener changedListener) {
		listener = changedListener;
	}
	
	private GeoPoint toGeoPoint(Location location) {
		// Converts degrees to integer microdegrees, truncating toward zero: 39.9042 becomes
		// 39904200.
		return new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
	}

	public class SportBinder extends Binder {
		public SportService getService() {
			return SportService.this;
		}
	}
	
	public interface ChangedListener {
		public void sportStart(Sport sport);
		public void sportPause(Sport sport);
		public void sportStop(Sport sport);
		
		public void timeChanged(Sport sport);
		public void onLocationChanged(Location location);
		public void onLocationFinished();
		
		public void onSportChanged(Sport sport);
		public void onSportDrawRoute(GeoPoint s, GeoPoint e, GeoPoint[][] points);
		public void onSportDrawRoute(GeoPoint[] points);
	}
}
