/*
 * Adapts a third-party location client to the LocationProvider contract. Fixes arrive in
 * onReceiveLocation, are filtered by their reported radius, converted to android.location.Location
 * and passed to the current listener. setLocationListener sets the scan interval, stores the
 * listener and starts the client. stop clears the listener and resets gpsFinished. getInstance
 * keeps one provider in the inherited static slot, so later calls return it no matter which
 * Context they pass.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaiduLocationProvider extends LocationProvider implements
		BDLocationListener
{
	private LocationClient locClient;

	@Override
	public void stop()
	{
		// With the listener cleared, a fix that still arrives after stopping is dropped at the
		// null check in onReceiveLocation.
		listener = null;
		locClient.stop();
		// isGPSLocationFinish reports false again until a later fix with accuracy of at most 100
		// is delivered.
		gpsFinished = false;
	}

	@Override
	public void setLocationListener(long locationTimeSpan,
			float locationDistanceMeters, boolean onlyGps,
			LocationChangeListener listener)
	{
		// The option is applied before start so the first requests already use this interval.
		setLocOption(locationTimeSpan);
		this.onlyGps = onlyGps;
		this.listener = listener;
		locClient.start();
		if (locClient != null && locClient.isStarted())
		{
			locClient.requestLocation();
		}
		else
			Log.d(tag, "locClient is null or not started");
	}

	protected BaiduLocationProvider(Context context)
	{
		super(context);
		locClient = new LocationClient(context);
		locClient.registerLocationListener(this);
	}

	public static LocationProvider getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new BaiduLocationProvider(context);
		}
		return instance;
	}

	public void setLocOption(long span)
	{
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll"); // 设置坐标类型
		// The span is cast to int, so values beyond the int range wrap.
		option.setScanSpan((int) span); // 设置发起定位请求的间隔时间
		option.disableCache(true); // 禁止启用缓存定位
		option.setPoiNumber(5); // 最多返回POI个数
		option.setPoiDistance(1000); // poi查询距离
		option.setPoiExtraInfo(false); // 是否需要POI的电话和地址等详细信息
		option.setPriority(1);
		locClient.setLocOption(option);
	}

	@SuppressLint("SimpleDateFormat")
	private Location toLocation(BDLocation bdloc)
	{
		Location location = new Location("baidu");
		location.setAccuracy(bdloc.getRadius());
		location.setAltitude(bdloc.getAltitude());
		location.setBearing(bdloc.getDerect());
		location.setLatitude(bdloc.getLatitude());
		location.setLongitude(bdloc.getLongitude());
		location.setSpeed(bdloc.getSpeed());
		// The client's time string is parsed with this pattern. If parsing fails, the current
		// device time is used instead, so the returned Location always carries a time.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try
		{
			Date d = df.parse(bdloc.getTime());
			location.setTime(d.getTime());
		}
		catch (ParseException e)
		{
			location.setTime(new Date().getTime());
			e.printStackTrace();
		}
		return location;
	}

	@Override
	public void onReceiveLocation(BDLocation bdloc)
	{
		// A radius of zero or less is treated as no fix and ignored. With onlyGps set, fixes with
		// a radius over 100 are also ignored: a radius of 150 is skipped while 80 passes.
		if (bdloc.getRadius() <= 0 || (onlyGps && bdloc.getRadius() > 100)){
			return;
		}
			
		Location loc = toLocation(bdloc);
		if (listener != null){
			listener.onLocationChange(loc);
		}
		// The flag turns true on the first accepted fix with accuracy of at most 100 and stays
		// true until stop.
		if (!gpsFinished && loc.getAccuracy() <= 100)
			gpsFinished = true;			
	}

	@Override
	public void onReceivePoi(BDLocation location)
	{
	}

	@Override
	public void set(long timeSpan)
	{
		setLocOption(timeSpan);
	}
}
