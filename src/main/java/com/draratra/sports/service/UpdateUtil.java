/*
 * Checks a remote version endpoint and, when the server reports a higher version code than the
 * installed package, offers to download the new package. checkUpdate issues an asynchronous GET
 * through FinalHttp. On success the response text goes through parseUpdateInfo, and its
 * versionCode is compared with getVersionCode. If it is newer, showUpdateDialog lets the user
 * start downloadUpdate, which hands the URL to the system DownloadManager. installApk separately
 * launches the package installer for an APK file already on disk, and every method takes the
 * Context it needs as a parameter rather than holding state.
 */
package com.draratra.sports.service;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AjaxCallback;
import unnamed.ApiUrls;

public class UpdateUtil {
	private static final String TAG="UpdateUtil";
	
	/**
	 * Returns before the request finishes; every outcome is reported later through the callback
	 * below, which uses the captured context for its toast, log or dialog.
	 */
	public static void checkUpdate(final Context context){
		FinalHttp http=new FinalHttp();
		http.get(ApiUrls.versionUrl, new AjaxCallback<Object>() {
			
			/**
			 * 更新出错
			 */
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				
				// A failed request only shows a toast; nothing retries the check.
				Toast.makeText(context, "网络不给力，更新失败", Toast.LENGTH_LONG).show();
			}
			
			
			
			@Override
			public void onLoading(long count,long current) {
				super.onLoading(count,current);
			}

			/**
			 * 开始请求
			 */
			@Override
			public void onStart() {
				super.onStart();
			}

			/**
			 * 获取版本信息成功
			 */
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				
				Map<String,String> data=parseUpdateInfo(t.toString());				
				// The null check skips the dialog when parsing failed. A dialog appears only for a
				// strictly greater server code: installed 5 against server "6" shows it, while "5"
				// just logs. Because getVersionCode falls back to 0, any positive server code
				// counts as newer when the package lookup fails.
				if(data!=null&&getVersionCode(context)<Integer.valueOf(data.get("versionCode"))){
					//有新版本,显示版本信息
					showUpdateDialog(data,context);
				}else {
					Log.i(TAG, "没有新版本");
				}
			}
		});
	}
	
	/**
	 * 返回当前程序版本号
	 */
	
	private static int getVersionCode(Context context) {
		// Stays 0 if the package lookup throws, so callers always get a number.
		int versionCode=0;
		try {
			// ---get the package info---
			String packageName=context.getPackageName();
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			versionCode=packInfo.versionCode;
			String version=packInfo.versionName;
			Log.i(TAG, "包名："+packageName);
			Log.i(TAG, "版本号："+versionCode);
			Log.i(TAG, "版本："+version);			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	/**
	 * 解析json字符串
	 * */
	private static Map<String, String> parseUpdateInfo(String json) {
		// Yields null rather than a partial map if the text is not JSON or any of the five keys is
		// absent, because getString throws JSONException and the catch resets map.
		Map<String, String> map=null;		
		try {
			JSONObject obj=new JSONObject(json);
			map=new HashMap<String, String>();
			map.put("versionCode", obj.getString("versionCode"));
			map.put("versionName", obj.getString("versionName"));
			map.put("name", obj.getString("name"));
			map.put("message", obj.getString("message"));
			map.put("url", obj.getString("url"));
		} catch (JSONException e) {
			Log.e("", "解析出错");
			map=null;
		}		
		return map;	
	}
	
	/**
	 * 更新对话框
	 * */
	private static void showUpdateDialog(final Map<String,String> data, final Context context) {
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		builder.setTitle("发现新版本  "+data.get("versionName"));
		builder.setMessage(data.get("message"));
		// Any exception from downloadUpdate is caught here and turned into a toast about the
		// minimum system version; the negative button has no listener and only dismisses the
		// dialog.
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					Toast.makeText(context, "正在下载", Toast.LENGTH_LONG).show();
					downloadUpdate(data.get("url"),context);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "只支持2.3以上,请到应用商店下载", Toast.LENGTH_LONG).show();
				}
			} 
		}).setNegativeButton("取消", null);
		builder.show();		
	}

	
	/**
	 * 下载更新包
	 * @throws Exception 
	 * */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private static void downloadUpdate(String path, final Context context) throws Exception {		
		Log.i(TAG, "bgDownloadUpdate"+path);
		DownloadManager downloadManager=(DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
		
		Uri uri=Uri.parse(path);
		
		Request request= new Request(uri);
		// Downloads may use either mobile data or Wi-Fi, and the entry is hidden from the system
		// Downloads list.
		request.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI);
		request.setVisibleInDownloadsUi(false);
		downloadManager.enqueue(request);
	}
	
	/**
	 * 安装apk
	 * */
	public void installApk(Context context, String fileName){
		Log.i(TAG, "installApk");
		File apkfile = new File(fileName);
        // A missing file makes the call return silently without starting anything.
        if (!apkfile.exists()) {        	
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // without this flag android returned a intent error! 
        i.setDataAndType(Uri.parse("file://"+apkfile.toString()), "application/vnd.android.package-archive");
        context.startActivity(i);        
	}
}
