/*
 * Base for location sources. It holds the listener and the onlyGps and gpsFinished flags that
 * subclasses read and update, plus one static instance slot. isGPSOpen checks the platform GPS
 * provider switch on its own.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

public abstract class LocationProvider
{
	public interface LocationChangeListener
	{
		public void onLocationChange(Location location);
	}

	protected final String tag = getClass().getSimpleName();
	protected LocationChangeListener listener;
	protected boolean gpsFinished;
	protected boolean onlyGps;
	protected Context context;
	/**
	 * Because the field is static in the base, every subclass shares this one slot.
	 */
	protected static LocationProvider instance;

	public abstract void stop();
	
	public abstract void setLocationListener(long locationTimeSpan, float locationDistanceMeters,
			boolean onlyGps,LocationChangeListener listener);

	protected LocationProvider(Context context)
	{
		this.context = context;
	}

	public boolean isGPSLocationFinish()
	{
		return gpsFinished;
	}

	public static boolean isGPSOpen(Context context)
	{
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		boolean enable = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!enable)
		{
			Log.e("Location", "GPS 没有打开");
		}
		return enable;
	}

	public abstract void set(long locationTimeSpan);
}
