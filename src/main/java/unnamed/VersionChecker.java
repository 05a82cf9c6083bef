/*
 * At construction, compares the installed versionCode with the one saved in the "version"
 * preferences. When they differ, it reports the old and new codes to the listener, then saves the
 * new one, so each change is reported once. On a first run the stored code is missing, so the old
 * version reads as the default 0.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class VersionChecker
{
	private final String tag = getClass().getSimpleName();

	public interface VersionChangeListener
	{
		void versionChange(int oldVersion, int newVersion);
	}

	private void onVersionChanged(int oldVersion, int newVersion)
	{

	}

	public VersionChecker(Context context, VersionChangeListener listener)
	{
		try
		{
			String packName = context.getPackageName();
			PackageManager manager = context.getPackageManager();
			PackageInfo packInfo = manager.getPackageInfo(packName, 0);
			int versionNow = packInfo.versionCode;
			SharedPreferences sp = context.getSharedPreferences("version",
					Context.MODE_PRIVATE);
			int versionOld = sp.getInt("versionCode", 0);
			Log.i(tag, "当前，版本号：" + versionNow);
			Log.i(tag, "旧，版本号：" + versionOld);
			// The new code is saved even when listener is null, so a change seen without a
			// listener is never reported later.
			if (versionOld != versionNow)
			{
				if (listener != null){
					listener.versionChange(versionOld, versionNow);
					onVersionChanged(versionOld, versionNow);
				}
				SharedPreferences.Editor ed = sp.edit();
				ed.putInt("versionCode", versionNow);
				ed.commit();
			}

		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}
}
