/*
 * "More" tab: a menu of views that each open another screen, dispatched by one onClick that
 * compares view ids. The profile view and the account button both open MyinfoActivity for result
 * with request 200. A 201 result then saves the user through the sync service, if it exists. The
 * rating entry opens this package's market page only when some activity can handle it, and shows a
 * toast otherwise. On every resume the account button shows the user's name, or "登录" when no one
 * is logged in.
 */
package com.draratra.sports;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.draratra.sports.compass.CompassActivity;

import java.util.List;

/**
 * More 更多
 *
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener{
	private final String TAG = getClass().getSimpleName();

	private View bodyInfoView;
	private View noticeView;
	private View settingsView;
	private View sportView;
	private View stepView;
	private View feedoutView;
	private View accessView;
	private Button accountButton;
	private View pingfenView;  //获取应用评分的按钮
	private View compassView;
	private View tuijianView;  //推荐给好友
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate");
		setContentView(R.layout.activity_more);
		
		bodyInfoView = findViewById(R.id.more_bodyinfo);
		
		noticeView = findViewById(R.id.more_notice);
		settingsView = findViewById(R.id.more_settings);
		sportView = findViewById(R.id.more_sport);
		stepView = findViewById(R.id.more_step);
		feedoutView = findViewById(R.id.more_feedout);
		accessView = findViewById(R.id.more_access);
		
		pingfenView = findViewById(R.id.more_pingfen);
		compassView = findViewById(R.id.more_compass);
		tuijianView = findViewById(R.id.more_tuijian);
		accountButton = (Button) findViewById(R.id.more_btn_account);
		
		accountButton.setOnClickListener(this);
		settingsView.setOnClickListener(this);
		bodyInfoView.setOnClickListener(this);
		noticeView.setOnClickListener(this);
		sportView.setOnClickListener(this);
		stepView.setOnClickListener(this);
		feedoutView.setOnClickListener(this);
		accessView.setOnClickListener(this);
		
		pingfenView.setOnClickListener(this);
		compassView.setOnClickListener(this);
		tuijianView.setOnClickListener(this);
		
	}
	//申明一个Intent去链接会跳转到应用市场的方法 
    public static Intent getMarketIntent(Context context)
    { 
        String packageName = context.getPackageName();//获取包名
        Uri uri = Uri.parse("market://details?id=" + packageName);
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    //申明一个可以调用浏览器实现对准指定地址的方法
      public static void start(Context context, String url)
       {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK lets this be called with a non-Activity context, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
       }
    
    //判断是否没有可以处理该Intent的应用
    public static boolean noAppHandles(Context context, Intent intent)
     {
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
        // Returns true for both a null list and an empty list, so either case counts as "no app".
        return (activities == null) || (activities.size() <= 0);
     }

	@Override
	protected void onPause() {
		Log.i(TAG, "onPause");
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.i(TAG, "onResume");
		StatService.onResume(this);
		super.onResume();

		// Set on every resume, so the label is current after returning from the login or profile
		// screens.
		String accountText;
		if (AppGlobals.user.isLogin()) {
			accountText = AppGlobals.user.getName();
		}else{
			accountText = "登录";
		}
		accountButton.setText(accountText);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 200) {
			// 201 is the result MyinfoActivity sets when it has changed user info; saveUser is
			// skipped if the service does not exist yet.
			if (resultCode == 201 && AppGlobals.syncService != null) {
				AppGlobals.syncService.saveUser();
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		// An if-else chain on view ids. The profile view and the account button lead to the same
		// screen, and an id that matches none of them does nothing.
		if (view.getId()==bodyInfoView.getId() || view.getId()==accountButton.getId()) {
			startActivityForResult(new Intent(this, MyinfoActivity.class), 200);
		}else if (view.getId() == noticeView.getId()) {
			startActivity(new Intent(this, HelpActivity.class));
		}else if (view.getId() == settingsView.getId()) {
			startActivity(new Intent(this, SettingsActivity.class));
		}else if (view.getId() == sportView.getId()) {
			startActivity(new Intent(this, SportActivity.class));
		}else if (view.getId() == stepView.getId()) {
			startActivity(new Intent(this, StepActivity.class));
		}else if (view.getId() == feedoutView.getId()) {
			startActivity(new Intent(this, FeedoutActivity.class));
		}else if (view.getId() == accessView.getId()) {
			startActivity(new Intent(this, AccessActivity.class));
		}else if (view.getId() == pingfenView.getId())  //点击评分，跳转到应用市场
		{
			// Checking first avoids the ActivityNotFoundException that startActivity throws when
			// nothing resolves the market intent.
			Intent marketIntent = getMarketIntent(this);
            if (!noAppHandles(this, marketIntent))
               startActivity(marketIntent);
            else
               Toast.makeText(getApplicationContext(), "你没有安装应用商店", Toast.LENGTH_SHORT).show();
		
		}else if (view.getId() == compassView.getId()) {
			startActivity(new Intent(this, CompassActivity.class));
		}else if (view.getId() == tuijianView.getId()) {
			startActivity(new Intent(this, ShareActivity.class));
		}
		
	}
	
	
}
