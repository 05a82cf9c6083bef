/*
 * Shows a running sport on a map together with time, distance, speed, calories and goal progress,
 * while a bound SportService does the tracking. onCreate binds the service, and once it connects
 * this activity registers as its ChangedListener. From then on the service pushes time, state,
 * location, statistics and route updates into the callback methods, which update views and map
 * overlays. Button clicks go the other way, calling sportStart, sportPause or sportStop on the
 * service, but only after the service reports that location is finished. exitSportActivity is the
 * shared shutdown path: it clears the map, stops the animation, removes the ongoing notification
 * and finishes.
 */
package com.draratra.sports;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.Symbol;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mobstat.StatService;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.draratra.sports.service.SportService;
import com.draratra.sports.widget.SportProgressbar;

import java.util.Locale;

import unnamed.CommonUtils;
import unnamed.LocationProvider;
import unnamed.Sport;

//运动窗口，有地图，展示运动信息
public class SportActivity extends Activity implements View.OnClickListener, SportService.ChangedListener {

	private final String tag = this.getClass().getSimpleName();

	/**
	 * Panel that the path button shows and hides.
	 */
	private View progressView;
	//运动信息控件
	private MapView mapView;
	private Button pathButton, endButton, beginButton, goalInfoButton,goalButton;
	private TextView timeView, caloriesView,distanceView, speedView, avgSpeedView, maxSpeedView;
	private SportProgressbar progressBar;
	/**
	 * Taken from the running figure's drawable; started in sportStart and stopped on pause and on
	 * exit.
	 */
	private AnimationDrawable runAnimation;
	//运动服务，运动跟踪器
	private SportService sportService;
	/**
	 * Notifications are posted and cancelled under the same id, R.string.app_name, so there is
	 * only ever one.
	 */
	private NotificationManager notificationManager;
	//定位和路线覆盖物
	private MyLocationOverlay locationOverlay;
	private Symbol routeSymbol;

	public ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.i(tag, "onServiceDisconnected");
			sportService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.i(tag, "onServiceConnected");
			// The binder is cast to SportBinder, so this only works with the in-process
			// SportService.
			sportService = ((SportService.SportBinder) service).getService();
			// 设置监听接口
			sportService.setChangedListener(SportActivity.this);
			if (sportService != null) {
				// 初始化运动目标
				sportService.onConfigurationChanged();
			}
		}

	};

	// implements ChangedListener
	// 时间改变
	@Override
	public void timeChanged(Sport sport) {
		// Splits total seconds into h:m:s; for example 3725 gives 3725/3600 = 1 hour, 3725%3600 =
		// 125 and 125/60 = 2 minutes, and 3725%60 = 5 seconds, so "01:02:05". Hours are not
		// capped, so 100 hours prints "100:00:00".
		long seconds = sport.takesSecond % 60;
		long minutes = sport.takesSecond % 3600 / 60;
		long hours = sport.takesSecond / 3600;
		String time = String.format(Locale.CHINA,"%02d:%02d:%02d", hours, minutes, seconds);
		timeView.setText(time);
	}

	// implements ChangedListener
	@Override
	public void sportStart(Sport sport) {
		this.runAnimation.start();
		beginButton.setText("暂停");
		endButton.setText("结束");
		// An ongoing notification is shown each time the sport starts, so the user can return
		// while the sport runs in the background.
		showNotification();
	}

	// implements ChangedListener
	@Override
	public void sportPause(Sport sport) {
		this.runAnimation.stop();
		beginButton.setText("开始");
	}

	// implements ChangedListener
	@Override
	public void sportStop(Sport sport) {
		Intent intent = new Intent(this, SportInfoActivity.class);
		Bundle bundle = new Bundle();
		// The detail screen receives the sport's hash code as its only extra and identifies the
		// sport from it.
		bundle.putLong("sport_hashCode", sport.getHashCode());
		intent.putExtras(bundle);
		// Marks the history as changed so other screens know the list is stale.
		AppGlobals.historyChanged = true;
		// finish() inside exitSportActivity does not end this method, so the detail screen is
		// still started on the next line.
		exitSportActivity();
		startActivity(intent);
	}

	// implements ChangedListener
	@Override
	public void onLocationFinished() {
		endButton.setText("定位完成");
	}

	// implements ChangedListener
	@Override
	public void onLocationChanged(Location location) {
		try {
			// 设置运动者的图标
			if (mapView.getOverlays() != null) {
				// Removing before adding keeps exactly one copy of the location overlay in the
				// list, whichever update runs.
				mapView.getOverlays().remove(locationOverlay);
			} else {
				Log.e(tag, "mMapView.getOverlays() == null");
			}
			LocationData locData = new LocationData();
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			locData.direction = 2.0f;
			locationOverlay.setData(locData);
			if (mapView.getOverlays() != null) {
				mapView.getOverlays().add(locationOverlay);
			} else {
				Log.e(tag, "mMapView.getOverlays() == null");
			}
			// GeoPoint takes integer microdegrees, so a latitude of 39.9 becomes 39900000.
			mapView.getController().animateTo(new GeoPoint((int) (locData.latitude * 1e6), (int) (locData.longitude * 1e6)));
			mapView.refresh();

		} catch (Exception e) {
			// Map errors are swallowed so that the speed text below is still updated.
			e.printStackTrace();
		}
		
		// 当前速度
		speedView.setText(CommonUtils.keepTwoDecimals(location.getSpeed()));
	}
    
	// implements ChangedListener
	@Override
	public void onSportChanged(Sport sport) {
		//数据
		String goalDistance = CommonUtils.keepTwoDecimals(sport.goal.distance / 1000f);
		// Distances are divided by 1000 to show kilometres; with a goal of 5000 and 1500 covered,
		// the goal shows 5.00 and the remaining distance 3.50. The subtraction is not clamped, so
		// the remaining value goes negative once the goal is passed.
		float distanceFloat = sport.getDistance() / 1000f;
		String remainingDistance = CommonUtils.keepTwoDecimals((sport.goal.distance / 1000f) - distanceFloat);
		String cal = CommonUtils.keepTwoDecimals(sport.getCalories());
		String speedAvg = CommonUtils.keepTwoDecimals(sport.getAvgSpeed());
		String speedMax = CommonUtils.keepTwoDecimals(sport.getMaxSpeed());
		//设置文本
		distanceView.setText(CommonUtils.keepTwoDecimals(distanceFloat));
		caloriesView.setText(cal);
		avgSpeedView.setText(speedAvg);
		goalInfoButton.setText(String.format("%s公里,剩余%s公里", goalDistance,remainingDistance));
		maxSpeedView.setText(speedMax);
		//设置进度
		progressBar.setMax(Float.valueOf(goalDistance));
		progressBar.setProgress(distanceFloat);
	}

	// implements ChangedListener
	@Override
	public void onSportDrawRoute(GeoPoint[] geoPoints) {
		// Each call adds a new polyline overlay and removes none, so segments drawn by repeated
		// calls pile up on the map.
		GraphicsOverlay routeOverlay = new GraphicsOverlay(mapView);
		Geometry geometry = new Geometry();
		geometry.setPolyLine(geoPoints);
		Graphic graphic = new Graphic(geometry, routeSymbol);
		routeOverlay.setData(graphic);
		//加入地图
		if (mapView.getOverlays() != null) {
			mapView.getOverlays().add(routeOverlay);
		} else {
			Log.e(tag, "mMapView.getOverlays() == null");
		}
		mapView.refresh();
	}

	// implements ChangedListener
	@Override
	public void onSportDrawRoute(GeoPoint st, GeoPoint en, GeoPoint[][] geoPoints) {
		//清除地图
		if (mapView.getOverlays() != null) {
			// Clearing removes every overlay, including the location marker and earlier polylines,
			// before the whole route is drawn in one piece.
			mapView.getOverlays().clear();
		} else {
			Log.e(tag, "mMapView.getOverlays() == null");
		}
		MKRoute route = new MKRoute();
		// Builds one route from the start point, the end point and the array of point segments
		// between them.
		route.customizeRoute(st, en, geoPoints);
		RouteOverlay routeOverLay = new RouteOverlay(this, mapView);
		routeOverLay.setData(route);
		// 设置起点和终点标注
		Drawable marker = getResources().getDrawable(R.drawable.page_indicator_focused);
		routeOverLay.setStMarker(marker);
		routeOverLay.setEnMarker(marker);
		if (mapView.getOverlays() != null) {
			mapView.getOverlays().add(routeOverLay);
		} else {
			Log.e(tag, "mMapView.getOverlays() == null");
		}
		mapView.refresh();
	}

	/**
	 * Shared exit path for the stop callback and the back-key dialogs. The map is paused before it
	 * is destroyed, and the notification is cancelled with the id used in showNotification.
	 */
	public void exitSportActivity() {
		if (mapView.getOverlays() != null) {
			mapView.getOverlays().clear();
		} else {
			Log.e(tag, "mMapView.getOverlays() == null");
		}
		this.mapView.onPause();
		this.mapView.destroy();   
		runAnimation.stop();
		notificationManager.cancel(R.string.app_name);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(tag, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport);
		//程序共享信息初始化
		AppGlobals.init(this);
		//地图和界面初始化
		initMapAndViews();
		//绑定后台服务，运动跟踪
		bindService(new Intent(SportActivity.this, SportService.class),this.serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);//百度统计时间
		Log.i(tag, "onResume");
	}

    @Override 
    protected void onPause() { 
   	    super.onPause();
   	    StatService.onPause(this);//百度统计时间
   	    Log.i(tag, "onPause"); 
    }

    @Override
    protected void onDestroy() {
    	Log.i(tag, "onDestroy");
    	unbindService(this.serviceConnection);
    	// Closed by the system rather than through exitSportActivity: the sport ends with the
    	// unbound service.
    	if (!isFinishing()) {
    		this.mapView.destroy();
    		notificationManager.cancel(R.string.app_name);
    	}
    	super.onDestroy();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled only while the service is bound. A paused sport asks whether to exit,
		// and a running one offers background or end; both consume the key. An ended sport exits
		// directly and then still passes the key on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && sportService != null) {
			if (sportService.currentSport.isPause()) {
				//暂停状态，可以结束，也可以取消
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("警告");
				builder.setMessage("运动还没有完成，你确定要退出吗？");
				builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//结束运动
						exitSportActivity();
					}
				});
				builder.setNegativeButton("取消", null);
				builder.show();
				return true;
			} else if (sportService.currentSport.isStart()) {
				//运动状态，可以后台运行，也可以结束
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("警告");
				builder.setMessage("运动还没有完成，你确定要结束运动还是后台运行？");
				builder.setPositiveButton("后台运行",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Going to the home screen instead of finishing leaves this activity and
						// the bound service alive, so tracking continues.
						Intent i = new Intent(Intent.ACTION_MAIN);
						i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						i.addCategory(Intent.CATEGORY_HOME);
						startActivity(i);
					}
				});
				builder.setNegativeButton("结束运动",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//结束运动
						exitSportActivity();
					}
				});
				builder.show();
				return true;
			} else if (sportService.currentSport.isEnd()) {
				//运动已结束，直接退出
				exitSportActivity();
			}
		}
	    return super.onKeyDown(keyCode, event);
	}

	//初始化地图界面
	//覆盖物，用于标注我的位置
	//图标控件，用于展示动画
	private void initMapAndViews() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		//地图
		this.mapView = (MapView) findViewById(R.id.bmapView);
		//地图控制器
		this.mapView.getController().enableClick(true);
		// Zoom level 20 starts the map fully zoomed in on the runner.
		this.mapView.getController().setZoom(20.0f);
		//定位覆盖物
		this.locationOverlay=new MyLocationOverlay(this.mapView);
		//路线标注
		this.routeSymbol = new Symbol();
		// Color is an inner class, so it is created through the routeSymbol instance. It gives the
		// route RGBA 40, 105, 255 with alpha 200 and a line width of 10.
		Symbol.Color color = this.routeSymbol.new Color();
		color.red = 40;
		color.green = 105;
		color.blue = 255;
		color.alpha = 200;
		this.routeSymbol.setLineSymbol(color, 10);
		//进度条视图
		this.progressView = findViewById(R.id.view_progress);
		//控件
		this.maxSpeedView = (TextView) findViewById(R.id.running_tv_speedMax);
		this.speedView = (TextView) findViewById(R.id.running_tv_speedNow);
		this.avgSpeedView = (TextView) findViewById(R.id.running_tv_speedAvg);
		this.distanceView = (TextView) findViewById(R.id.running_tv_distance);
		this.timeView = (TextView) findViewById(R.id.running_tv_takeTime);
		this.caloriesView = (TextView) findViewById(R.id.running_tv_calories);
		//动画
		ImageView runningIv = (ImageView) findViewById(R.id.running_iv_runMan);
		// The cast requires the layout's image to be an AnimationDrawable.
		this.runAnimation = (AnimationDrawable) runningIv.getDrawable();
		//动作按钮
		this.pathButton = (Button) findViewById(R.id.running_btn_path);
		this.goalInfoButton = (Button) findViewById(R.id.running_btn_goalInfo);
		this.goalButton = (Button) findViewById(R.id.running_btn_goal);
		this.endButton = (Button) findViewById(R.id.running_btn_end);
		this.beginButton = (Button) findViewById(R.id.running_btn_begin);
		//进度条
		this.progressBar = (SportProgressbar) findViewById(R.id.sport_progressbar);
		//设置字体
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/impact.ttf");
		this.maxSpeedView.setTypeface(face);
		this.speedView.setTypeface(face);
		this.avgSpeedView.setTypeface(face);
		this.distanceView.setTypeface(face);
		this.timeView.setTypeface(face);
		this.caloriesView.setTypeface(face);
		//按钮字体
		this.pathButton.setTypeface(face);
		this.goalInfoButton.setTypeface(face);
		this.endButton.setTypeface(face);
		this.beginButton.setTypeface(face);
		//点击事件响应
		this.pathButton.setOnClickListener(this);
		this.endButton.setOnClickListener(this);
		this.beginButton.setOnClickListener(this);
		this.goalInfoButton.setOnClickListener(this);
		this.goalButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both goal buttons open the goal screen under request code 101, which onActivityResult
		// checks.
		case R.id.running_btn_goalInfo:
		case R.id.running_btn_goal:
			//开始设定目标窗口
			Intent intent = new Intent(SportActivity.this,SportGoalActivity.class);
			startActivityForResult(intent, 101);
			break;
		case R.id.running_btn_begin:
			// Taps before the service connects are ignored.
			if (sportService == null) {
				break;
			}
			// Until location is finished, nothing starts. If GPS is off the user is sent to
			// location settings; otherwise only waiting messages are shown.
			if (!sportService.isLocationFinished()) {
				if (!LocationProvider.isGPSOpen(this)) {
					Toast.makeText(this, "请勾选GPS卫星定位", Toast.LENGTH_SHORT).show();
					Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivity(myIntent);
					break;
				}
				this.endButton.setText("定位中..");
				Toast.makeText(this, "只能在室外运动，请稍等", Toast.LENGTH_SHORT).show();
				break;
			}
			// Both the ended and the paused states start the sport; any other state, that is
			// running, pauses it.
			if (sportService.currentSport.isEnd()) {
				this.sportService.sportStart();
			} else if (sportService.currentSport.isPause()) {
				//开始运动
				this.sportService.sportStart();
			} else {
				//暂停运动
				this.sportService.sportPause();
			}
			break;
		case R.id.running_btn_end:
			if (sportService == null) {
				break;
			}
			if (!sportService.isLocationFinished()) {
				if (!LocationProvider.isGPSOpen(this)) {
					Toast.makeText(this, "请勾选GPS卫星定位", Toast.LENGTH_SHORT).show();
					Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivity(myIntent);
					break;
				}
				Toast.makeText(this, "正在定位中", Toast.LENGTH_SHORT).show();
				break;
			}
			// Stopping an already ended sport is skipped.
			if (!sportService.currentSport.isEnd()) {
				//停止运动
				this.sportService.sportStop();
			}
			break;
		case R.id.running_btn_path:
			// The button's own text holds the toggle state: if it reads the first label, it
			// switches to the second and hides the progress panel, and the reverse otherwise.
			if (this.pathButton.getText().equals("轨迹")) {
				this.pathButton.setText("进度");
				this.progressView.setVisibility(View.INVISIBLE);
			} else {
				this.pathButton.setText("轨迹");
				this.progressView.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	// 设置了运动目标之后，会回调这里，这里的作用是取得设置的运动目标，以便显示
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The goal is reloaded only for request 101 with result code 102; any other result, such
		// as a cancelled goal screen, is ignored.
		if (requestCode == 101 && resultCode == 102) {
			sportService.onConfigurationChanged();
		}
	}

	private void showNotification() {
		CharSequence text = getText(R.string.app_name);
		Notification notification = new Notification(R.drawable.daka_60,"大卡运动+", System.currentTimeMillis());
		// Ongoing and no-clear flags keep the user from swiping the notification away; only the
		// cancel calls remove it.
		notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
		Intent intent = new Intent(this, SportActivity.class);
		// SINGLE_TOP lets a tap on the notification reuse the instance already on top instead of
		// creating a second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
		notification.setLatestEventInfo(this, text, "后台记录中，点击回到应用", contentIntent);
		notificationManager.notify(R.string.app_name, notification);
	}
	
}
