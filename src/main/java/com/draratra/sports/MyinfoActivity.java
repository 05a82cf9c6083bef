/*
 * Profile screen: shows the fields of AppGlobals.user on buttons, and edits nickname, phone, age,
 * gender, weight and height through dialogs. A tap stores the chosen field in editingField and
 * opens a dialog, and the shared dialog onClick writes the input into AppGlobals.user for that
 * field, sets infoChanged and redraws. The user is saved to settings and reloaded on every pause.
 * Leaving through the back view or the back key after a change sets result 201, which MoreActivity
 * uses to save the user. The exit button logs out, or opens the login screen when no one is logged
 * in.
 */
package com.draratra.sports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mobstat.StatService;

/**
 * Userinfo 个人中心
 */
public class MyinfoActivity extends Activity implements View.OnClickListener,DialogInterface.OnClickListener{
	private final String TAG = getClass().getSimpleName();
	
	private Button usernameButton;
	private Button emailButton;
	private Button nameButton;
	private Button phoneButton;
	private Button ageButton;
	private Button genderButton;
	private Button weightButton;
	private Button heightButton;
	
	private Button exitButton;
	/**
	 * One builder serves every text field; each tap replaces its title and view before show.
	 */
	AlertDialog.Builder dialogBuilder;
	private EditText inputEditText;
	/** 是否修改了用户信息 */
	private boolean infoChanged;
	/*
	 * 0 昵称
	 * 1 电话
	 * 2 年龄
	 * 3 性别
	 * 4 体重
	 * 5 身高
	 */
	private int editingField;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo);
		
		View back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (infoChanged) {
					// Without a change no result is set, so the caller gets RESULT_CANCELED and
					// does not save.
					setResult(201);
				}
				finish();
			}
		});
		
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
		// The activity is the positive-button listener, and also the item listener of the gender
		// dialog; a null negative listener only dismisses.
		dialogBuilder.setPositiveButton("确定", this);
		dialogBuilder.setNegativeButton("取消", null);
		dialogBuilder.setView(inputEditText);
		
		usernameButton = (Button) findViewById(R.id.myinfo_username);
		emailButton = (Button) findViewById(R.id.myinfo_email);
	
		nameButton = (Button) findViewById(R.id.myinfo_name);
		phoneButton = (Button) findViewById(R.id.myinfo_phone);
		
		ageButton = (Button) findViewById(R.id.myinfo_age);
		genderButton = (Button) findViewById(R.id.myinfo_gender);
		weightButton = (Button) findViewById(R.id.myinfo_weight);
		heightButton = (Button) findViewById(R.id.myinfo_height);
		exitButton = (Button) findViewById(R.id.myinfo_exit);
		
		usernameButton.setOnClickListener(this);
		emailButton.setOnClickListener(this);
		
		nameButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
		ageButton.setOnClickListener(this);
		
		genderButton.setOnClickListener(this);
		weightButton.setOnClickListener(this);
		heightButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
	}
	
	private void refreshInfo() {
		usernameButton.setText(AppGlobals.user.getUsername());
		emailButton.setText(AppGlobals.user.getEmail());
		nameButton.setText(AppGlobals.user.getName());
		phoneButton.setText(AppGlobals.user.getPhone());
		ageButton.setText(AppGlobals.user.getAge()+"");
		// Gender 0 is shown as "男", and any other value as "女".
		genderButton.setText(AppGlobals.user.getGender()==0?"男":"女");
		weightButton.setText(AppGlobals.user.getBodyWeight()+"kg");
		heightButton.setText(AppGlobals.user.getBodyHeight()+"cm");
		if (AppGlobals.user.isLogin()) {
			exitButton.setText("退出登录");
		}else{
			exitButton.setText("登录");
		}
	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
		
		// Saving on every pause persists edits whenever the screen is left. Reloading makes
		// AppGlobals.user the object that settings returns.
		AppGlobals.settings.setUser(AppGlobals.user);
		AppGlobals.user = AppGlobals.settings.getUser();
		
	}

	@Override
	protected void onResume() {
		StatService.onResume(this);
		super.onResume();
		refreshInfo();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With changes, back sets 201, finishes and consumes the key. Without changes, the default
		// back handling runs and no result is set.
		if (keyCode == KeyEvent.KEYCODE_BACK && infoChanged) {
			setResult(201);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.myinfo_name:
			// A fresh EditText each time keeps the dialog from receiving a view that is already
			// attached to an earlier dialog.
			inputEditText = new EditText(this);
			// The current value is only a hint, so the field starts empty; pressing OK with it
			// empty sets the nickname to an empty string.
			inputEditText.setHint(AppGlobals.user.getName());
			inputEditText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
			dialogBuilder.setTitle("请输入昵称");
			dialogBuilder.setView(inputEditText);
			
			editingField = 0;
			dialogBuilder.show();
			break;
		case R.id.myinfo_phone:
			inputEditText = new EditText(this);
			inputEditText.setHint(AppGlobals.user.getPhone());
			inputEditText.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
			dialogBuilder.setTitle("请输入电话");
			dialogBuilder.setView(inputEditText);
			
			editingField = 1;
			dialogBuilder.show();
			break;
		case R.id.myinfo_age:

			inputEditText = new EditText(this);
			inputEditText.setHint(AppGlobals.user.getAge()+"");
			inputEditText.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
			dialogBuilder.setView(inputEditText);
			dialogBuilder.setTitle("请输入年龄");
			editingField = 2;
			dialogBuilder.show();
			break;

		case R.id.myinfo_gender:
			// The single-choice list preselects the current gender and has no OK button; tapping
			// an item calls onClick at once with which set to 0 or 1.
			editingField = 3;
			new AlertDialog.Builder(this)
			.setTitle("请选择")
			.setIcon(android.R.drawable.ic_dialog_info)
			.setSingleChoiceItems(new String[] {"男", "女" }, AppGlobals.user.getGender(), this)
			.setNegativeButton("取消", null)
			.show();
			break;
		case R.id.myinfo_weight:

			inputEditText = new EditText(this);
			inputEditText.setHint(AppGlobals.user.getBodyWeight()+"");
			inputEditText.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
			dialogBuilder.setView(inputEditText);
			dialogBuilder.setTitle("请输入体重kg");
			
			editingField = 4;
			dialogBuilder.show();
			break;

		case R.id.myinfo_height:

			inputEditText = new EditText(this);
			inputEditText.setHint(AppGlobals.user.getBodyHeight()+"");
			inputEditText.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
			dialogBuilder.setView(inputEditText);
			dialogBuilder.setTitle("请输入身高cm");
			
			editingField = 5;
			dialogBuilder.show();
			break;

		case R.id.myinfo_exit:
			if (AppGlobals.user.isLogin()) {
				AppGlobals.user.logout();
			}else{
				startActivity(new Intent(this, LoginActivity.class));
			}
			// After a logout this switches the label to "登录". When the login screen is opened,
			// onResume redraws again on return.
			refreshInfo();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			Log.d(TAG, which+"");
			// Explicit dismissal is needed because a single-choice list does not close itself when
			// an item is tapped.
			dialog.dismiss();
			switch (editingField) {
			case 0:
				AppGlobals.user.setName(inputEditText.getText().toString());
				break;
			case 1:
				AppGlobals.user.setPhone(inputEditText.getText().toString());
				break;
			case 2:
				// Integer.valueOf throws on empty or non-numeric text: "70" gives 70, while ""
				// throws, so the catch below skips infoChanged and the user stays unchanged.
				AppGlobals.user.setAge(Integer.valueOf(inputEditText.getText().toString()));
				break;
			case 3:
				// which is the tapped item's index, matching the 0 and 1 shown in refreshInfo.
				AppGlobals.user.setGender(which);
				break;
			case 4:
				AppGlobals.user.setBodyWeight(Integer.valueOf(inputEditText.getText().toString()));
				break;
			case 5:
				AppGlobals.user.setBodyHeight(Integer.valueOf(inputEditText.getText().toString()));
				break;

			default:
				break;
			}
			// Set after any case that does not throw, including an unknown editingField.
			infoChanged = true;
			refreshInfo();
		} catch (Exception e) {
			// Any failure is only logged; the dialog has already been dismissed and the input is
			// lost.
			e.printStackTrace();
		}
	}
}
