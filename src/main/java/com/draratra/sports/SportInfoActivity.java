/*
 * Shows one recorded sport session, found by the hash code passed in the intent. It draws the
 * session's track on a Baidu map and fills text views with the distance, time, calories, average
 * speed and date. drawPath converts the stored locations to map points on a worker thread and then
 * messages routeHandler, which adds the route overlay and centres the map. The two share buttons
 * set shareType and ask the map for a screenshot. mapListener.onGetCurrentMap then combines it
 * with a capture of the info view, saves a PNG through save, and passes the path to shareImage.
 * The delete button removes the record and finishes the screen with a result that tells the caller
 * the history changed.
 */
package com.draratra.sports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.oauth.SocialConfig;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.SocialShare;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mobstat.StatService;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Sport;
import unnamed.SportDatabase;

public class SportInfoActivity extends Activity{
	final private String tag = getClass().getSimpleName();
	private MapView mapView;
	/**
	 * Set by the share buttons. shareImage reads it: 1 opens the system share chooser, and any
	 * other value opens the social share panel.
	 */
	protected int shareType;
	private GeoPoint startPoint;
	private GeoPoint endPoint;
	private Sport sport;
	/**
	 * Holds one GeoPoint array per segment of the sport's location matrix. drawPath fills it on a
	 * worker thread, and routeHandler reads it only after receiving message 101.
	 */
	private GeoPoint[][] pathPoints;
	private Button shareButton;
	private Button share2Button;
	private Button deleteButton;
	private TextView distanceView;
	private TextView timeView;
	private TextView caloriesView;
	private TextView avgSpeedView;
	private TextView dateView;
	private SportDatabase sportDao;
	
	/**
	 * The Handler is created while the activity is constructed, so handleMessage runs on the UI
	 * thread and can touch mapView there.
	 */
	private Handler routeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Once the screen is closing, its map is about to be or already destroyed.
			if (msg.what == 101 && !isFinishing()) {
				// The route is always added, even when there are no points. Centring only happens
				// when both endpoints exist.
				MKRoute route = new MKRoute();
				route.customizeRoute(startPoint, endPoint, pathPoints);
				RouteOverlay routeOverlay = new RouteOverlay(
						SportInfoActivity.this, mapView);
				routeOverlay.setData(route);
				// 添加路线图层
				mapView.getOverlays().add(routeOverlay);
				// 执行刷新使生效
				mapView.refresh();
				if(startPoint == null || endPoint == null)
					return ;
				// The map centres on the midpoint of the first and last points in E6 units. For
				// example, latitudes 39900000 and 39920000 give 39910000.
				int latitude = (startPoint.getLatitudeE6()+endPoint.getLatitudeE6())/2;
				int longitude = (startPoint.getLongitudeE6()+endPoint.getLongitudeE6())/2;
				mapView.getController().animateTo(
						new GeoPoint(latitude,longitude));
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(tag ,"onCreate");
		super.onCreate(savedInstanceState);
		AppGlobals.init(getApplicationContext());
		BMapManager mapManager = AppMap.getInstance().mapManager;
		this.setContentView(R.layout.activity_sport_info);
		mapView = (MapView) findViewById(R.id.bmapView);
		sportDao = new SportDatabase(this);
		// The intent must carry a long extra named "sport_hashCode". A record that no longer
		// exists yields null.
		long sportHashCode = this.getIntent().getExtras().getLong("sport_hashCode");
		sport = sportDao.find(sportHashCode);
		
		if(sport == null){
			this.finish();
			// The toast uses the application context because the activity is already finishing.
			Toast.makeText(getApplicationContext(), "该数据已经被删除", Toast.LENGTH_SHORT).show();
		}else
		{
			// When the user is logged in and the record's backup ID differs from the user's id,
			// the record is uploaded before it is shown.
			if(AppGlobals.user.isLogin() && sport.getBackupID() != AppGlobals.user.getId() && AppGlobals.syncService != null){
				AppGlobals.syncService.uploadSingle(sport);
			}
			mapView.getController().enableClick(true);
			mapView.getController().setZoom(18f);
			mapView.regMapViewListener(mapManager,mapListener );
			drawPath();
			dateView = (TextView) findViewById(R.id.sport_info_date);
			shareButton = (Button)findViewById(R.id.sport_info_share);
			share2Button = (Button)findViewById(R.id.sport_info_share2);
			deleteButton = (Button)findViewById(R.id.sport_info_delete);
			distanceView = (TextView) findViewById(R.id.sport_info_distance);
			timeView = (TextView) findViewById(R.id.sport_info_takesTime);
			caloriesView = (TextView) findViewById(R.id.sport_info_calories);
			avgSpeedView = (TextView) findViewById(R.id.sport_info_steps);
			Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/impact.ttf");
			distanceView.setTypeface(typeFace);
			caloriesView.setTypeface(typeFace);
			avgSpeedView.setTypeface(typeFace);
			timeView.setTypeface(typeFace);
			distanceView.setText(convert(sport.getDistance()/1000f)+"");
			caloriesView.setText(convert(sport.getCalories())+"大卡");
			avgSpeedView.setText(convert(sport.getAvgSpeed())+"km/h");
			// Minutes and seconds are printed without zero padding, so 125 seconds shows as "2:5".
			timeView.setText(sport.takesSecond/60 +":" +sport.takesSecond %60);
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			dateView.setText(df.format(sport.getStartTime()));
			shareButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					shareType = 1;
					// The screenshot is not returned here. It arrives later through
					// mapListener.onGetCurrentMap, which reads shareType then.
					mapView.getCurrentMap();
					Toast.makeText(SportInfoActivity.this, "正在生成分享图片", Toast.LENGTH_SHORT).show();
				}});
			share2Button.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					shareType = 2;
					mapView.getCurrentMap();
					Toast.makeText(SportInfoActivity.this, "正在生成分享图片", Toast.LENGTH_SHORT).show();
				}
			});
			deleteButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(SportInfoActivity.this).setTitle("删除？")
						.setIcon(R.drawable.ic_fun_delete)
						.setPositiveButton("确定", new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which) {
								// A logged-in user's record is deleted under their id and then
								// sync is triggered. A logged-out user's record is deleted under
								// id 0.
								if(AppGlobals.user.isLogin()){
									sportDao.delete(AppGlobals.user.getId(),sport.getHashCode());
									if(AppGlobals.syncService != null)
										AppGlobals.syncService.deleteSport();
								}else
									sportDao.delete(0, sport.getHashCode());
								// Tells the caller the record was deleted.
								SportInfoActivity.this.setResult(HistoryActivity.RESULT_HISTORY_UPDATED);
								SportInfoActivity.this.finish();
							}})
						.setNegativeButton("取消",null).show();
				}});
		}
	}
	@Override
	protected void onPause() {
		Log.i(tag ,"onPause");
		StatService.onPause(this);
		super.onPause();
	}
	@Override
	protected void onResume() {
		Log.i(tag , "onResume");
		StatService.onResume(this);
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		Log.i(tag ,"onDestroy");
		mapView.destroy();
		sportDao.close();
		super.onDestroy();
	}

	/**
	 * Runs the location loading and conversion off the UI thread and signals completion with
	 * message 101, which routeHandler picks up.
	 */
	public void drawPath() {
		new Thread(new Runnable(){
			@Override
			public void run() {
				sport.loadLocations();
				startPoint = null;
				endPoint = null;
				pathPoints = new GeoPoint[sport.getSportsMatrix().size()][];
				for(int i = 0;i < sport.getSportsMatrix().size();i++){
					List<Location> locations = sport.getSportsMatrix().get(i);
					GeoPoint[] line = new GeoPoint[locations.size()];
					for (int j = 0; j < locations.size(); j++) {
						// Degrees are scaled to integer micro-degrees and truncated, so 39.9123456
						// becomes 39912345.
						int lat = (int) (locations.get(j).getLatitude() * 1e6);
						int lng = (int) (locations.get(j).getLongitude() * 1e6);
						// endPoint is overwritten for each location and so ends as the last point
						// of the last non-empty segment. startPoint is set only once, to the first
						// point seen.
						endPoint = new GeoPoint(lat, lng);
						if (startPoint == null) {
							startPoint = endPoint;
						}
						line[j]=endPoint;
					}
					pathPoints[i] = line;
				}
				routeHandler.sendEmptyMessage(101);
			}
		}).start();
	}

	/**
	 * Rounds to at most two decimals by formatting and parsing back, so 3.14159 becomes 3.14.
	 * Locale.US makes the separator a '.' so Float.valueOf can parse the result.
	 */
	public static float convert(float f){
		DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		return Float.valueOf(df.format(f));
	}
	public static float convert(double f){
		DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		return Float.valueOf(df.format(f));
	}
	/**
	 * This folder is where save writes share images, and save creates it when it is missing.
	 */
	private String saveDir ="mnt/sdcard/isports";
	private String imageFileName ="share.png";
	
	
	/**
	 * Of these callbacks only onGetCurrentMap acts. It is the continuation of the share buttons.
	 */
	private MKMapViewListener mapListener = new MKMapViewListener() 
	{ 
		public void onMapMoveFinish() 
		{ 
		} 
		public void onMapAnimationFinish() 
		{ 
		} 
		public void onClickMapPoi(MapPoi aPoi) 
		{ 
		} 
		public void onMapLoadFinish() 
		{ 
		} 
			//获取地图截屏 
			public void onGetCurrentMap(Bitmap b){ 
				if(b == null)
				{
					Toast.makeText(SportInfoActivity.this, "百度地图错误", Toast.LENGTH_SHORT).show();
				}else{
				// The info view's drawing cache is captured, and overlay draws the map screenshot
				// onto it at (3, 3).
				View toSave= findViewById(R.id.sport_info_screenshot);
				toSave.setDrawingCacheEnabled(true);
				toSave.buildDrawingCache();
				Bitmap bitmap = toSave.getDrawingCache();
				b = overlay(bitmap, b);
				String file = save(b);
				// A null path means overlay returned no bitmap or save could not write the file.
				if(file == null){
					Toast.makeText(SportInfoActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
				}else{
					shareImage(file);
				}
			}
		}
	};
	
	private void shareImage(String file) {
		Toast.makeText(getApplicationContext(), "分享图片已经保存到：" + file, Toast.LENGTH_SHORT).show();
				// Builds the share text from the distance in kilometres, the minutes and seconds,
				// and the calories.
				String content = String.format(
						"我用#大卡运动+#记录运动，一共跑了%s公里，用时%s分%s秒，消耗了%s大卡，一起来跑步吧",convert(sport
								.getDistance()/1000f),sport.takesSecond/60,sport.takesSecond%60,sport.getCalories());
				if (shareType == 1) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(new File(file)));
					shareIntent.setType("image/png");
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
					shareIntent.putExtra(Intent.EXTRA_TEXT, content);
					startActivity(Intent.createChooser(shareIntent, getTitle()));
				} else {

					// Any shareType other than 1 uses the social share panel, with ShareListener
					// reporting the outcome.
					IBaiduListener shareListener = new ShareListener();

					ShareContent imageContent = new ShareContent("大卡运动+",
							content,
							"http://share.example", // 点击分享内容跳转到得URL
							Uri.fromFile(new File(file)));

					String clientID = SocialConfig.getInstance(this)
							.getClientId(MediaType.BAIDU);

					SocialShare
							.getInstance(this, clientID)
							.show(getWindow().getDecorView(),
									imageContent,
									SocialShare.UIWidgetStyle.DEFAULT,
									shareListener);
				}
			}
	/**
	 * All three onComplete variants show the same success toast. A cancel only logs, and an error
	 * logs and shows a failure toast.
	 */
	private class ShareListener implements IBaiduListener {

		@Override
		public void onComplete(JSONObject response) {
			Log.d(tag,"onComplete" + response.toString());
			Toast.makeText(SportInfoActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onComplete(JSONArray response) {
			Log.d(tag,"onComplete" + response.toString());
			Toast.makeText(SportInfoActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onComplete() {
			Log.d(tag,"onComplete");
			Toast.makeText(SportInfoActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
			Log.d(tag,"onCancel");
		}

		@Override
		public void onError(BaiduException ex) {
			Log.d(tag,"onError" + ex.toString());
			Toast.makeText(SportInfoActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
		}
		
	}
	/**
	 * Writes the bitmap as a PNG under saveDir and returns its path. It returns null when there is
	 * no external storage, the folder cannot be created or the write fails.
	 */
	public String save(Bitmap cacheBitmap){
		File file = null;
		// The file name comes from the session's start time in milliseconds, so sharing the same
		// record again overwrites the same file.
		imageFileName = sport.getStartTime().getTime() +".png";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {  //判断是否有SD卡

            file = new File(saveDir);
            if (!file.exists()){
                try
                {  
                    file.mkdirs();
                } 
                catch (Exception e)
                {
                    e.printStackTrace();
                    return null;
                }
            }
            File f = new File(saveDir + "/" + imageFileName);
            try
            {
            	FileOutputStream fos = new FileOutputStream(f);
            	// PNG is lossless, so the quality value of 100 has no effect on the output.
            	cacheBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            	Log.i(tag, "绘图成功");
            	fos.close();
            	return saveDir + "/" + imageFileName;
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            }
            
        }
        else
        {
            // Without mounted external storage the user is told, and the method falls through to
            // return null.
            Toast.makeText(this, "没有内存卡", Toast.LENGTH_LONG).show();
        }
        return null;
	}
    /**
     * Draws top onto base at (3, 3) and returns base itself, changed in place. Returns null when
     * there is no base bitmap.
     */
    private Bitmap overlay(Bitmap base,Bitmap top) {
        if(base == null)
            return null;
        Canvas cv = new Canvas(base);
        cv.drawBitmap(top, 3f, 3f, null);//在 3，3坐标开始画入top
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        return base;
    }
	}
