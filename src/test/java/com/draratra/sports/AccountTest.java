/*
 * Drives the account screens through Robolectric against the server that AppTest sets up:
 * registering, logging in, refused logins and registrations, password reset, feedback and a
 * profile change kept on the server. Every test calls startApp first, and most register an account
 * under a fresh name so that tests never collide on a taken name. Results that depend on a server
 * reply are awaited with waitFor, while refusals made by the screen itself are asserted straight
 * after the click.
 */
package com.draratra.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountTest extends AppTest {
	/** Registers a new account through RegisterActivity, which logs it in. */
	private String register() throws Exception {
		String name = newName();
		final RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
		type(register, R.id.register_et_username, name);
		type(register, R.id.register_et_password, "secret1");
		type(register, R.id.register_et_name, "Runner");
		type(register, R.id.register_et_email, name + "@example.com");
		register.findViewById(R.id.register_btn_submit).performClick();
		// The register screen finishes only after the server accepts the account, so waiting for
		// that is waiting for the reply.
		waitFor(() -> register.isFinishing());
		return name;
	}

	@Test
	public void registerThenLogIn() throws Exception {
		startApp();
		String name = register();
		long id = AppGlobals.user.getId();
		assertTrue(AppGlobals.user.isLogin());
		assertEquals(name, app.getSharedPreferences("login_info", 0).getString("username", null));

		// Logging out and storing the user keeps the username, which is why the login below types
		// only the password.
		AppGlobals.user.logout();
		AppGlobals.settings.setUser(AppGlobals.user);
		final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.login_et_password, "secret1");
		login.findViewById(R.id.login_btn_submit).performClick();
		waitFor(() -> login.isFinishing());
		assertEquals(id, AppGlobals.user.getId());
		// A successful login stores the password it used.
		assertEquals("secret1", AppGlobals.settings.getUser().getPassword());
	}

	@Test
	public void loginRefusals() throws Exception {
		startApp();
		String name = register();
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// "short" has five characters, so the screen refuses it without asking the server and the
		// toast is there at once.
		type(login, R.id.login_et_username, "short");
		login.findViewById(R.id.login_btn_submit).performClick();
		assertEquals("请输入正确帐号", toast());
		type(login, R.id.login_et_username, name);
		// A five-character password is likewise refused locally.
		type(login, R.id.login_et_password, "12345");
		login.findViewById(R.id.login_btn_submit).performClick();
		assertEquals("请输入正确密码", toast());
		// This password passes the local checks, so the refusal comes from the server and must be
		// awaited.
		type(login, R.id.login_et_password, "wrong-secret");
		login.findViewById(R.id.login_btn_submit).performClick();
		waitFor(() -> "密码错误".equals(toast()));
		// A fresh name that was never registered, to get the server's unknown-user refusal.
		type(login, R.id.login_et_username, newName());
		login.findViewById(R.id.login_btn_submit).performClick();
		waitFor(() -> "用户名不存在".equals(toast()));
		// No refusal closes the login screen.
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerRefusesTakenNameAndBadEmail() throws Exception {
		startApp();
		String name = register();
		RegisterActivity again = Robolectric.setupActivity(RegisterActivity.class);
		type(again, R.id.register_et_username, name);
		type(again, R.id.register_et_password, "secret1");
		// The e-mail is checked before anything is sent, so the taken name is only reported once
		// the address is valid.
		type(again, R.id.register_et_email, "not-an-email");
		again.findViewById(R.id.register_btn_submit).performClick();
		assertEquals("请输入正确的邮箱,例如：123456@qq.com", toast());
		type(again, R.id.register_et_email, "other@example.com");
		again.findViewById(R.id.register_btn_submit).performClick();
		waitFor(() -> "用户已存在".equals(toast()));
	}

	@Test
	public void forgotPasswordFromLogin() throws Exception {
		startApp();
		String name = register();
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.login_btn_retrieve).performClick();
		// The intent the login screen started is used to build the reset screen as the system
		// would.
		Intent started = shadowOf(login).getNextStartedActivity();
		final ForgotPwdActivity forgot = Robolectric.buildActivity(ForgotPwdActivity.class, started).setup().get();
		final TextView tips = (TextView) forgot.findViewById(R.id.forgot_tv_tips);
		type(forgot, R.id.forgot_et_username, name);
		type(forgot, R.id.forgot_et_email, "someone@example.com");
		forgot.findViewById(R.id.forgot_btn_submit).performClick();
		// A mismatched address still gets a reply with a message, which the reset screen shows in
		// its tips view.
		waitFor(() -> tips.getText().toString().startsWith("邮箱不正确"));
		type(forgot, R.id.forgot_et_email, name + "@example.com");
		forgot.findViewById(R.id.forgot_btn_submit).performClick();
		waitFor(() -> tips.getText().toString().equals("重置密码的邮件已发送到" + name + "@example.com"));
	}

	@Test
	public void feedbackIsSent() throws Exception {
		startApp();
		final FeedoutActivity feedback = Robolectric.setupActivity(FeedoutActivity.class);
		feedback.findViewById(R.id.suggest_btn_submit).performClick();
		assertEquals("请输入你的意见或建议", toast());
		type(feedback, R.id.suggest_et_text, "希望增加骑行模式");
		feedback.findViewById(R.id.suggest_btn_submit).performClick();
		waitFor(() -> feedback.isFinishing());
		assertEquals("谢谢你的建议", toast());
	}

	@Test
	public void changedProfileIsSavedOnTheServer() throws Exception {
		startApp();
		String name = register();
		MoreActivity more = Robolectric.setupActivity(MoreActivity.class);
		more.findViewById(R.id.more_bodyinfo).performClick();
		Intent started = shadowOf(more).getNextStartedActivityForResult().intent;
		MyinfoActivity myinfo = Robolectric.buildActivity(MyinfoActivity.class, started).setup().get();
		myinfo.findViewById(R.id.myinfo_phone).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("13800138000");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the dialog button's handler, which is posted to the main thread rather than run by
		// the click.
		idle();
		myinfo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Leaving with back after a change reports result code 201 to the screen that opened it.
		assertEquals(201, shadowOf(myinfo).getResultCode());

		// Handing 201 back to MoreActivity is what makes it save the profile on the server.
		shadowOf(more).receiveResult(started, 201, null);
		waitFor(() -> "资料已经保存".equals(toast()));
		// A separate login request reads the account back, proving the new phone number was stored
		// on the server and not only on the device.
		assertTrue(post("account/login", "username=" + name + "&password=secret1").contains("\"phone\":\"13800138000\""));
	}
}
