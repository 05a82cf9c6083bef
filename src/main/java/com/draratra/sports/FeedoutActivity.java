/*
 * Posts a feedback text to the suggestion URL and closes the screen once the server accepts it.
 * onClick serves both the back view and the submit button: back finishes, an empty trimmed text
 * only shows a toast, and otherwise the request runs with the submit button disabled from onStart
 * until a reply or a failure re-enables it. A JSON reply holding a code field is shown as that
 * error through ErrorCodes; any other JSON reply thanks the user and finishes, and an unparsable
 * reply shows the message for code 0.
 */
package com.draratra.sports;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import net.tsz.afinal.FinalHttp;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AjaxCallback;
import unnamed.ApiUrls;
import unnamed.ErrorCodes;
import unnamed.JsonConverter;
import unnamed.RequestParams;

/**
 * Sends the user's feedback to the server.
 */
public class FeedoutActivity extends Activity implements View.OnClickListener {
	private EditText textEdit;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedout);
		textEdit = (EditText) findViewById(R.id.suggest_et_text);
		submitButton = (Button) findViewById(R.id.suggest_btn_submit);
		submitButton.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.back) {
			finish();
			return;
		}
		// Trimming makes text of only spaces count as empty, so no request goes out for it.
		String text = textEdit.getText().toString().trim();
		if (text.length() == 0) {
			Toast.makeText(this, "请输入你的意见或建议", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("content", text);
		// The username goes along only for a logged-in user; without one the feedback is sent with
		// the content field alone.
		if (AppGlobals.user != null && AppGlobals.user.isLogin()) {
			params.put("username", AppGlobals.user.getUsername());
		}
		new FinalHttp().post(ApiUrls.suggestUrl, params, new AjaxCallback<String>() {
			@Override
			public void onStart() {
				// Disabled while the request is in flight so a second tap cannot post the same
				// feedback twice.
				submitButton.setEnabled(false);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				submitButton.setEnabled(true);
				Toast.makeText(FeedoutActivity.this, "网络有点不给力", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String t) {
				submitButton.setEnabled(true);
				try {
					JSONObject obj = new JSONObject(t);
					// The mere presence of a code field marks a refusal, whatever its value; only
					// a reply without it counts as accepted.
					if (obj.has("code")) {
						Toast.makeText(FeedoutActivity.this, ErrorCodes.getMsg(JsonConverter.getErrorCode(obj)), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(FeedoutActivity.this, "谢谢你的建议", Toast.LENGTH_SHORT).show();
						finish();
					}
				} catch (JSONException e) {
					Toast.makeText(FeedoutActivity.this, ErrorCodes.getMsg(0), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
