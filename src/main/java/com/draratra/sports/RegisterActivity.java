/*
 * Collects a username, password, name and email from the form, checks them locally, then posts
 * them to the registration URL with FinalHttp. The submit listener set in onCreate reads the four
 * fields and passes them to register. Its async callback disables the submit button while the
 * request runs and restores it on failure or success. onRegisterResult parses the reply: a "user"
 * object means success, so that user, with the typed password added, is stored through
 * AppGlobals.settings and the screen closes. Otherwise the server's error code is shown as a
 * message.
 */
package com.draratra.sports;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

import net.tsz.afinal.FinalHttp;

import org.json.JSONObject;

import unnamed.AjaxCallback;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.ErrorCodes;
import unnamed.JsonConverter;
import unnamed.RequestParams;
import unnamed.User;

//填写注册页面
public class RegisterActivity extends Activity {

	/**
	 * Log tag for the raw server reply written in onRegisterResult.
	 */
	private final String tag = this.getClass().getSimpleName();
	private EditText usernameEdit, passwordEdit, nameEdit, emailEdit;
	private Button submitButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		//获取页面控件
		usernameEdit = (EditText) findViewById(R.id.register_et_username);
		passwordEdit = (EditText) findViewById(R.id.register_et_password);
		nameEdit = (EditText) findViewById(R.id.register_et_name);
		emailEdit = (EditText) findViewById(R.id.register_et_email);
		submitButton = (Button) findViewById(R.id.register_btn_submit);
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String username = usernameEdit.getText().toString();
				String password = passwordEdit.getText().toString();
				String name = nameEdit.getText().toString();
				String email = emailEdit.getText().toString();
				//提交注册
				register(username, password, name, email);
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
	}
	
	private void register(String username, String password, String name, String email) {
		// Checks run in order and stop at the first failure, so only one toast appears; for
		// example a 5-character username reports "too short" even when the email is also invalid.
		// Lengths 6 and 20 both pass.
		if (username.length() < 6) {
			Toast.makeText(this, "帐号长度太短，6-20位", Toast.LENGTH_SHORT).show();
		} else if (username.length() > 20) {
			Toast.makeText(this, "帐号长度太长，6-20位", Toast.LENGTH_SHORT).show();
		} else if (password.length() < 6) {
			Toast.makeText(this, "密码长度太短，6-20位", Toast.LENGTH_SHORT).show();
		} else if (password.length() > 20) {
			Toast.makeText(this, "密码长度太长，6-20位", Toast.LENGTH_SHORT).show();
		} else if (!CommonUtils.isEmail(email)) {
			Toast.makeText(this, "请输入正确的邮箱,例如：123456@qq.com"
					, Toast.LENGTH_SHORT).show();
		} else {
			// Reached only when every check above passed.
			RequestParams params = new RequestParams();
			params.put("username", username);
			params.put("password", password);
			params.put("name", name);
			params.put("email", email);
			FinalHttp fb = new FinalHttp();
			fb.post(ApiUrls.registerUrl, params,
					new AjaxCallback<String>() {
						@Override
						public void onFailure(Throwable t, int errorNo,String strMsg) {
							submitButton.setEnabled(true);
							submitButton.setText("注册");
							Toast.makeText(RegisterActivity.this, "网络有点不给力", Toast.LENGTH_SHORT).show();
						}
						@Override
						public void onLoading(long count, long current) {
						}
						@Override
						public void onStart() {
							// Disabling the button while the request is in flight keeps a second
							// tap from sending a duplicate registration; both onFailure and
							// onSuccess enable it again.
							submitButton.setEnabled(false);
							submitButton.setText("正在注册..");
						}
						@Override
						public void onSuccess(String t) {
							submitButton.setEnabled(true);
							submitButton.setText("注册");
							onRegisterResult(t);
						}
					});
		}
	}

	private void onRegisterResult(String json) {
		Log.i(tag, json);
		try {
			// A reply that is not valid JSON throws here and falls to the catch block's generic
			// failure toast.
			JSONObject obj = new JSONObject(json);
			//这里处理数据，主要是有没有user对象。
			User user = null;
			if (obj.has("user")) {
				user = JsonConverter.toUser(obj.getJSONObject("user"));
			}
			if (user != null) {
				Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
				// The password is read from the field again at reply time, not taken from the
				// value that was sent, and is stored with the user.
				user.setPassword(passwordEdit.getText().toString());
				//成功，存储用户信息
				AppGlobals.settings.setUser(user);
				// AppGlobals.user is re-read from settings so it holds what the settings store
				// returns rather than the parsed object.
				AppGlobals.user = AppGlobals.settings.getUser();
				//关闭
				finish();
			} else {
				//失败，显示错误
				int code = JsonConverter.getErrorCode(obj);
				// With no "user" object, the error code in the reply is mapped to display text by
				// ErrorCodes.
				Toast.makeText(this, ErrorCodes.getMsg(code), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "注册失败", Toast.LENGTH_SHORT).show();
		}
	}
}
