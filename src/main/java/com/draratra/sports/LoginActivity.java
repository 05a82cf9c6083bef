/*
 * Login screen: checks that the username and password are each at least 6 characters after
 * trimming, then posts them with FinalHttp to ApiUrls.loginUrl. While the request runs, the submit
 * button is disabled. If the reply holds a "user" object, it builds a User through JsonConverter,
 * attaches the typed password, stores it in AppGlobals.settings, reloads AppGlobals.user and
 * closes. Any other reply shows the message for the server's error code. Both fields are refilled
 * from AppGlobals.user on every resume.
 */
package com.draratra.sports;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

import java.text.ParseException;

import net.tsz.afinal.FinalHttp;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AjaxCallback;
import unnamed.ApiUrls;
import unnamed.ErrorCodes;
import unnamed.JsonConverter;
import unnamed.RequestParams;
import unnamed.User;

public class LoginActivity extends Activity {
	private final String TAG =getClass().getSimpleName();
	private EditText usernameField;
	private EditText passwordField;
	private Button submitButton;
	private Button retrieveButton;
	private Button registerButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		usernameField = (EditText) findViewById(R.id.login_et_username);
		passwordField = (EditText) findViewById(R.id.login_et_password);
		submitButton = (Button) findViewById(R.id.login_btn_submit);
		retrieveButton = (Button) findViewById(R.id.login_btn_retrieve);
		registerButton = (Button) findViewById(R.id.login_btn_register);
		
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String username = usernameField.getText().toString();
				String password = passwordField.getText().toString();
				login(username, password);
			}
		});
		
		retrieveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, ForgotPwdActivity.class));
			}
		});
		
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			}
		});
	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatService.onResume(this);
		super.onResume();
		// This runs on every resume, including the return from the register or forgot-password
		// screens, so text typed before leaving is replaced by the stored values.
		usernameField.setText(AppGlobals.user.getUsername());
		passwordField.setText(AppGlobals.user.getPassword());
	}

	private void login(String username,String password) {
		// Only the trimmed length is checked, but the untrimmed text is sent: " abcde " trims to 5
		// characters and is rejected, while "abcdef " passes and goes out with its trailing space.
		if (username.trim().length()<6) {
			Toast.makeText(LoginActivity.this, "请输入正确帐号", Toast.LENGTH_LONG).show();
		}else if (password.trim().length()<6) {
			Toast.makeText(LoginActivity.this, "请输入正确密码", Toast.LENGTH_LONG).show();
		}else{
			RequestParams params = new RequestParams();
			params.put("username", username);
			params.put("password", password);
			FinalHttp fh = new FinalHttp();
			// The button is disabled in onStart and enabled again in both onFailure and onSuccess,
			// so it stays blocked only while a request is in flight.
			fh.post(ApiUrls.loginUrl,params,new AjaxCallback<String>() {
				
				@Override
				public void onLoading(long count, long current) {
				}
				@Override
				public void onFailure(Throwable t,int errorNo, String strMsg) {
					submitButton.setEnabled(true);
					submitButton.setText("登录");
					Toast.makeText(LoginActivity.this, "网络有点不给力", Toast.LENGTH_LONG).show();
				}
				@Override
				public void onStart() {
					submitButton.setEnabled(false);
					submitButton.setText("正在登录..");
				}
				@Override
				public void onSuccess(String t) {
					submitButton.setEnabled(true);
					submitButton.setText("登录");
					// Success here means the request completed; the body may still be an error
					// object, which onLoginResponse sorts out.
					onLoginResponse(t);
				}
			});
		}
	}
	
	private void onLoginResponse(String json) {
		Log.i(TAG, json);
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.has("user")) {
				User user = JsonConverter.toUser(obj.getJSONObject("user"));
				// The password is read from the field and not from the response, so the stored
				// user carries what was typed.
				String password = passwordField.getText().toString();
				user.setPassword(password);
				
				AppGlobals.settings.setUser(user);
				// Re-reading from settings makes AppGlobals.user whatever settings returns, not
				// the parsed object itself.
				AppGlobals.user = AppGlobals.settings.getUser();
				finish();
			}else{
				// A reply without a "user" key is treated as an error and mapped to a message
				// through ErrorCodes.
				int code = JsonConverter.getErrorCode(obj);
				Toast.makeText(LoginActivity.this, ErrorCodes.getMsg(code), Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
		} catch (ParseException e) {
			e.printStackTrace();
			Toast.makeText(LoginActivity.this, "数据错误", Toast.LENGTH_LONG).show();
		}
	}
}
