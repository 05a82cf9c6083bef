/*
 * Bound Android service that syncs the logged-in user's sport records and profile with a server
 * through asynchronous FinalHttp POST requests, with credentials taken from AppGlobals.user and
 * results stored in a local SportDatabase. sync issues three steps back to back without waiting
 * for each other: deleteSport reports locally deleted records, downloadSports sends known hash
 * codes and stores the records the server returns, and unsynced records are uploaded one at a
 * time. Each upload callback starts the next upload through the shared uploadIndex and
 * sportsToUpload fields. Clients get the instance through LocalBinder from onBind.
 */
package com.draratra.sports.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.draratra.sports.AppGlobals;

import net.tsz.afinal.FinalHttp;

import unnamed.ErrorCodes;
import unnamed.JsonConverter;
import unnamed.Sport;
import unnamed.SportDatabase;
import unnamed.AjaxCallback;
import unnamed.ApiUrls;
import unnamed.RequestParams;

public class SyncService extends Service{
	private final String tag = getClass().getSimpleName();
	/**
	 * One client shared by every request this service sends.
	 */
	FinalHttp httpClient =  new FinalHttp(); 
	/**
	 * Position in sportsToUpload of the upload in flight; only the upload callbacks advance it.
	 */
	private int uploadIndex = 0;
	private List<Sport> sportsToUpload;
	
	/**
	 * Completion callback, called from the download response handler.
	 */
	private SyncServiceListener syncListener; 
	@Override
	public void onCreate() {
		Log.i(tag, "onCreate");
		super.onCreate();
		
	}


	@Override
	public void onDestroy() {
		Log.i(tag, "onDestroy");
		super.onDestroy();
	}
	
	/**
     * 同步对外接口，同步软件到服务器
     */
	public void sync(){
        // The toast is shown before the login check, so it appears even when nothing is synced.
        Toast.makeText(SyncService.this,"正在后台同步，你可以去做点其它事情",Toast.LENGTH_SHORT).show(); 
        if(!AppGlobals.user.isLogin()){
      	   Toast.makeText(this,"还没有登录",Toast.LENGTH_SHORT).show();
         }else {
      	   deleteSport();
      	   downloadSports();
      	   SportDatabase sportDBHelper = new SportDatabase(this.getApplicationContext());
      	   // Only these records are uploaded in this run; the list is kept in a field so the
      	   // asynchronous callbacks can continue through it.
      	   sportsToUpload = sportDBHelper.findUnSync(AppGlobals.user.getId(), 0, 50);
      	   sportDBHelper.close();
      	   // Reset so that a new sync starts uploading from the first record.
      	   uploadIndex = 0;
      	   Log.i(tag,"需要上传sports数量为："+sportsToUpload.size());
      	   // The chain starts only when there is at least one record; each later upload is started
      	   // from the previous one's callback.
      	   if(sportsToUpload.size()>uploadIndex){
      		   upload(sportsToUpload.get(uploadIndex));
      	   }
         }
	}
	/**
	 * 上传至服务器，这是一个异步的过程
	 * @param sport
	 */
	public void upload(Sport sport){
		 // Every field is sent as a string, so numbers are concatenated with "" and the start time
		 // is sent as epoch milliseconds.
		 RequestParams params = new RequestParams();
		   params.put("username", AppGlobals.user.getUsername()); 
		   params.put("password", AppGlobals.user.getPassword());
		   params.put("hashCode", sport.getHashCode() + ""); 
		   params.put("startTime", sport.getStartTime().getTime() + ""); 
		   params.put("takesSecond", sport.getTakesSecond() + ""); 
		   params.put("distance", sport.getDistance() + ""); 
		   params.put("calories", sport.getCalories() + ""); 
		   params.put("avgSpeed", sport.getAvgSpeed() + "");
		   params.put("maxSpeed", sport.getMaxSpeed() + "");
		   params.put("mapProvider", sport.getMapProvider());
		   params.put("info", sport.getInfo());
		   params.put("type", sport.getType() + "");
		   this.httpClient.post(ApiUrls.saveSportUrl, params, new AjaxCallback<String>() {  
		         @Override  
		         public void onLoading(long count, long current) {  

		         }
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Log.e(tag, "上传失败："+uploadIndex);
				// A failed request still advances the index, so one failure does not stop the
				// chain; that record is not retried in this run.
				uploadIndex++;
				if(sportsToUpload.size()>uploadIndex){
					upload(sportsToUpload.get(uploadIndex));
				}
			}   
			@Override  
			public void onStart() {  
				Log.i(tag, "上传开始："+uploadIndex);
			} 
		     @Override  
		     public void onSuccess(String t) {  
			try {
				JSONObject obj = new JSONObject(t);
				if(obj.has("sport") && obj.getJSONObject("sport").has("hashCode")){
			        	 int hashCode = obj.getJSONObject("sport").getInt("hashCode");
			        	 // The record is marked with the user's id as backup id and written
			        	 // locally only when the server echoes the same hashCode.
			        	 if(hashCode==sport.getHashCode()){
			        		 sport.setBackupID(AppGlobals.user.getId());
			        		 SportDatabase sportDBHelper = new SportDatabase(getApplicationContext());
			        		 sportDBHelper.insert(sport);
			        		 sportDBHelper.close();
			        		 Log.i(tag, "上传成功：");
			        	 }
				}else{
				     Log.e(tag, "上传失败");
				     Log.e(tag, t);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e(tag, "上传失败：");
				Log.e(tag, t);
			}
			// Reached after success, mismatch or parse error alike, so the chain moves on in every
			// onSuccess case.
			uploadIndex++;
			if(sportsToUpload.size()>uploadIndex){
				upload(sportsToUpload.get(uploadIndex));
			}
		     }  
		     
		 });  
		
	}
	/**
     * 到服务器其本地不一致的下载，这是一个异步的过程
     */
	private void downloadSports(){
         // Collects local hash codes so the server can tell which records the device already has.
         SportDatabase sportDBHelper = new SportDatabase(this);
         List<Sport> sports = sportDBHelper.findAll(0, 100);
     	   sportDBHelper.close();
         StringBuffer hashCodes = new StringBuffer();
         if(sports.size()>0){
        	 for (Sport sport : sports) {
        		 hashCodes.append(sport.getHashCode()+",");
        	 }
        	 // Drops the trailing comma, so codes 5 and 7 become "5,7"; with no records an empty
        	 // string is sent.
        	 hashCodes.deleteCharAt(hashCodes.length()-1);
         }else{
        	 Log.i(tag,"不需要删除");
         }
           RequestParams params = new RequestParams();
           params.put("username", AppGlobals.user.getUsername()); 
           params.put("password", AppGlobals.user.getPassword());
           params.put("page","0");
           params.put("count","100");
           params.put("hashCodes", hashCodes.toString());
		   this.httpClient.post(ApiUrls.findSportUrl, params, new AjaxCallback<String>() {  
		         @Override  
		         public void onLoading(long count, long current) {    
		         }
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Log.e(tag, "下载失败");
			}   
			@Override  
			public void onStart() {  
				Log.i(tag, "下载开始");
			} 
		     @Override  
		     public void onSuccess(String t) { 
		     try {
		    	 JSONObject jsonObject = new JSONObject(t);
				 // Each returned entry is converted, stamped with the user's id as backup id, and
				 // inserted as one batch.
				 if(jsonObject.has("sports")){
					 JSONArray jsonArray = jsonObject.getJSONArray("sports");
					 List<Sport> list = new ArrayList<Sport>();
					 for(int i=0;i<jsonArray.length();i++){
						 JSONObject jsonSport = jsonArray.getJSONObject(i);
						 Sport sport = JsonConverter.toSport(jsonSport);
						 sport.setBackupID(AppGlobals.user.getId());
						 list.add(sport);
					 }
					 Log.i(tag,"下载的数量为："+list.size());
					//保存到本地
		        	   SportDatabase sportDBHelper = new SportDatabase(getApplicationContext());
		        	   sportDBHelper.insert(list);
		        	   sportDBHelper.close();
					 Log.i(tag, "下载完成");
				 }else{
				     Log.e(tag, "下载失败");
				 }
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(tag, t);
			}
		       // Called on every onSuccess, even when parsing fails or "sports" is absent, but
		       // never on onFailure.
		       if(syncListener!=null){
		    	   syncListener.onSuccess();
		       }
		     }  
		     
		 });    
	}
	public void deleteSport(){
	       //先从服务器删除
		RequestParams params = new RequestParams();
		params.put("username", AppGlobals.user.getUsername()); 
        params.put("password", AppGlobals.user.getPassword());
     	   // Deleted records are read locally first, because the request is sent only when at
     	   // least one exists.
     	   SportDatabase sportDBHelper = new SportDatabase(this.getApplicationContext());
     	   List<Sport> sports = sportDBHelper.findDeleted(0, 100);
     	   sportDBHelper.close();
           StringBuffer hashCodes = new StringBuffer();
           if(sports.size()>0){
          	 for (Sport sport : sports) {
          		 hashCodes.append(sport.getHashCode()+",");
          	 }
          	 //删除最后的","
          	 hashCodes.deleteCharAt(hashCodes.length()-1);
         	 // The comma-joined codes tell the server which records to remove.
         	 params.put("hashCodes", hashCodes.toString());
             this.httpClient.post(ApiUrls.deleteSportUrl, params, new AjaxCallback<String>() {  
  		      @Override  
  		      public void onLoading(long count, long current) {    
  		       }
		      @Override
		      public void onFailure(Throwable t, int errorNo, String strMsg) {
		        Log.e(tag, "删除失败");
		      }   
		      @Override  
		      public void onStart() {  
        			Log.i(tag, "删除开始");
	        	  } 
	        	 @Override  
	        	 public void onSuccess(String t) {  
	        		 Log.i(tag, "下载成功："+"网络");
	        	  try {
        			JSONObject jsonObject = new JSONObject(t);
        			if(jsonObject.has("sports")){
        	        	   SportDatabase sportDBHelper = new SportDatabase(getApplicationContext());
        	        	   // Local deleted entries are cleared only when the response contains a
        	        	   // "sports" key; otherwise they stay and are sent again on the next
        	        	   // sync.
        	        	   sportDBHelper.clearDeleted();
        	        	   sportDBHelper.close();
        				Log.i(tag, "完成删除");
        			}else{
        			     Log.e(tag, "删除失败");
        			     Log.e(tag, t);
        			}
        		} catch (Exception e) {
        			e.printStackTrace();
        			Log.e(tag, t);
        		}
	        	 }  
	        	 
	            });    
              
           }else{
        	   // Reached only when the list is empty, so this always logs 0.
        	   Log.i(tag,"需要删除的数量为："+sports.size());
           }

	}
	
	/**
	 * Replaces any listener set before; null disables the callback.
	 */
	public void setSyncServiceListener(SyncServiceListener syncServiceListener){
		syncListener = syncServiceListener;
	}
	
	public interface SyncServiceListener{
		public void onLoading();
		public void onSuccess();
	}
      /**
       * 保存用户资料对外接口
       */
	public void saveUser() {
        Log.i(tag,"saveUser");
        // Without a login nothing is sent and only a toast is shown.
        if(!AppGlobals.user.isLogin()){
        	Toast.makeText(this,"你还没有登录",Toast.LENGTH_SHORT).show();
           }else{
           // Sends the whole profile together with the credentials; numeric fields become strings.
           RequestParams params = new RequestParams();
           params.put("username", AppGlobals.user.getUsername()); 
           params.put("password", AppGlobals.user.getPassword());
           params.put("name", AppGlobals.user.getName());
           params.put("email", AppGlobals.user.getEmail());
           params.put("phone", AppGlobals.user.getPhone());
           params.put("gender",AppGlobals.user.getGender() + "");
           params.put("age", AppGlobals.user.getAge()+"");
           params.put("bodyWeight", AppGlobals.user.getBodyWeight()+"");
           params.put("bodyHeight", AppGlobals.user.getBodyHeight() + "");
           params.put("goalSteps", AppGlobals.user.getGoalSteps()+"");
		   this.httpClient.post(ApiUrls.saveAccountUrl, params, new AjaxCallback<String>() {  
		         @Override  
		         public void onLoading(long count, long current) { 
		         }
		        @Override
		        public void onFailure(Throwable t, int errorNo, String strMsg) {
		        	Log.i(tag, "失败："+"网络");
		        }   
		        @Override  
		        public void onStart() {  
		        	Log.i(tag, "开始："+"");
		      	} 
	        	 @Override  
	        	 public void onSuccess(String t) {  
	        		 Log.i(tag, "成功："+"网络");
	        	  try {
	        			JSONObject jsonObject = new JSONObject(t);
	        			if(jsonObject.has("user")){
	        				JSONObject jsonUser =  jsonObject.getJSONObject("user");
	        				JsonConverter.toUser(jsonUser);
	        				Toast.makeText(SyncService.this,"资料已经保存",Toast.LENGTH_LONG).show();
	        				Log.i(tag, "完成");
	        			}else{
	        				// Without a "user" key, the error code from the response picks the
	        				// message shown to the user.
	        				int code = JsonConverter.getErrorCode(jsonObject);
	        				Toast.makeText(SyncService.this,ErrorCodes.getMsg(code),Toast.LENGTH_LONG).show();
	        				// For codes 2012 or 2013 the local age is reset to 0.
	        				if(code==2012||code==2013){
	        					AppGlobals.user.setAge(0);
	        				}
	        			     Log.i(tag, "失败");
	        			     Log.e(tag, t);
	        			}
	        		} catch (Exception e) {
	        			e.printStackTrace();
	        			Log.e(tag, t);
	        		}
	        	 }  
	        	 
	            });    
          }
	} 


	public void loadUser() {
		
	}
	
    /**
     * Sends the same request as upload, but on its own: it neither reads nor advances uploadIndex,
     * and does nothing when the user is not logged in.
     */
    public void uploadSingle(final Sport sport){
    	 RequestParams params = new RequestParams();
    	 if(!AppGlobals.user.isLogin()){
    		 
    	 }else{
    	  params.put("username", AppGlobals.user.getUsername()); 
		   params.put("password", AppGlobals.user.getPassword());
		   params.put("hashCode", sport.getHashCode() + ""); 
		   params.put("startTime", sport.getStartTime().getTime() + ""); 
		   params.put("takesSecond", sport.getTakesSecond() + ""); 
		   params.put("distance", sport.getDistance() + ""); 
		   params.put("calories", sport.getCalories() + ""); 
		   params.put("avgSpeed", sport.getAvgSpeed() + "");
		   params.put("maxSpeed", sport.getMaxSpeed() + "");
		   params.put("mapProvider", sport.getMapProvider());
		   params.put("info", sport.getInfo());
		   params.put("type", sport.getType() + "");
		   this.httpClient.post(ApiUrls.saveSportUrl, params, new AjaxCallback<String>() {  
		         @Override  
		         public void onLoading(long count, long current) {    
		         }
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Log.e(tag, "上传失败"+errorNo+strMsg);
			}   
			@Override  
			public void onStart() {  
				Log.i(tag, "上传开始");
			} 
		     @Override  
		     public void onSuccess(String t) {  
		    try {
				JSONObject obj = new JSONObject(t);
				if(obj.has("sport") && obj.getJSONObject("sport").has("hashCode")){
			        	 int hashCode = obj.getJSONObject("sport").getInt("hashCode");
			        	 if(hashCode==sport.getHashCode()){
			        		 sport.setBackupID(AppGlobals.user.getId());
			        		 SportDatabase sportDBHelper = new SportDatabase(getApplicationContext());
			        		 sportDBHelper.insert(sport);
			        		 sportDBHelper.close();
			        		 Log.i(tag, "上传成功：");
			        	 }
				}else{
				     Log.e(tag, "上传失败");
				     Log.e(tag, t);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e(tag, "上传失败：");
				Log.e(tag, t);
			}
		       
		     }  
		     
		 });  
    	 }
    }
	@Override
	public IBinder onBind(Intent intent) {
		Log.i(tag, "onBind");
		// Returns the LocalBinder, so a client in the same process can call getService and use
		// this instance directly.
		return binder;
	}
	@Override
	public boolean onUnbind(Intent intent) {
		Log.i(tag, "onUnbind");
		return super.onUnbind(intent);
	}
	/**
	 * Created with the service and returned by every onBind call.
	 */
	private final IBinder binder = new LocalBinder();
	public class LocalBinder extends Binder{
		public SyncService getService(){
			return SyncService.this;
		}
	}
}
