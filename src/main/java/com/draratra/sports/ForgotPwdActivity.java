/*
 * Checks a typed username and e-mail, then posts both to the password reset URL and shows the
 * server's answer in the tips view rather than in a toast. submit refuses locally, with a toast
 * and no request, when the trimmed username is shorter than six characters or the e-mail fails
 * CommonUtils.isEmail. The username is checked first, so with both wrong only its toast appears.
 * The submit button stays disabled from the request's start until it succeeds or fails.
 */
package com.draratra.sports;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import net.tsz.afinal.FinalHttp;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AjaxCallback;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.ErrorCodes;
import unnamed.JsonConverter;
import unnamed.RequestParams;

/**
 * Asks the server to reset the password of an account, given its e-mail address.
 */
public class ForgotPwdActivity extends Activity {
	private EditText usernameEdit, emailEdit;
	private Button submitButton;
	private TextView tipsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgotpwd);
		usernameEdit = (EditText) findViewById(R.id.forgot_et_username);
		emailEdit = (EditText) findViewById(R.id.forgot_et_email);
		tipsView = (TextView) findViewById(R.id.forgot_tv_tips);
		submitButton = (Button) findViewById(R.id.forgot_btn_submit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are trimmed here, so surrounding spaces never count toward the
				// six-character minimum.
				submit(usernameEdit.getText().toString().trim(), emailEdit.getText().toString().trim());
			}
		});
	}

	private void submit(String username, String email) {
		// For example "abcde" (five characters) is refused, while "abcdef" passes on to the e-mail
		// check.
		if (username.length() < 6) {
			Toast.makeText(this, "请输入正确帐号", Toast.LENGTH_SHORT).show();
		} else if (!CommonUtils.isEmail(email)) {
			Toast.makeText(this, "请输入正确的邮箱,例如：123456@qq.com", Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();
			params.put("username", username);
			params.put("email", email);
			new FinalHttp().post(ApiUrls.resetPasswordUrl, params, new AjaxCallback<String>() {
				@Override
				public void onStart() {
					submitButton.setEnabled(false);
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					submitButton.setEnabled(true);
					Toast.makeText(ForgotPwdActivity.this, "网络有点不给力", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String t) {
					submitButton.setEnabled(true);
					try {
						JSONObject obj = new JSONObject(t);
						// A reply carrying a message field is shown word for word, whether it
						// reports success or a mismatch; without one, the reply's error code is
						// turned into text.
						tipsView.setText(obj.has("message") ? obj.getString("message")
								: ErrorCodes.getMsg(JsonConverter.getErrorCode(obj)));
					} catch (JSONException e) {
						// A reply that is not JSON shows the message for code 0.
						tipsView.setText(ErrorCodes.getMsg(0));
					}
				}
			});
		}
	}
}
