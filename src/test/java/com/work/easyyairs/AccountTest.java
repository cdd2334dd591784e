/*
 * Exercises the account screens end to end against a server started by TestServer.start before
 * each test: login, registration with an SMS code, password reset and logout. The helpers type
 * text into EditTexts and click views by id on activities that Robolectric builds. next follows
 * the intent a screen started into a freshly built activity of the expected class. Checks that
 * follow a request are handed to TestServer.waitFor as conditions, such as finishing or a given
 * toast text. Account state is read back through the ShaPreferenceHelper singleton, and server
 * state through the server's user and lastVerifyCode queries.
 */
package com.work.easyyairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.work.TestServer;
import com.work.easyutil.ShaPreferenceHelper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private ReplacementServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	@Test
	public void loginStoresTheAccountAndCloses() throws Exception {
		// Creates the user with a direct HTTP post, so the test starts from an account the server
		// already holds.
		userOnServer("17700050001", "小明", "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.id_login_account, "17700050001");
		type(login, R.id.id_login_pass, "secret1");
		click(login, R.id.id_login_button);
		// Login must close the screen on success, so finishing is the signal that the request came
		// back.
		TestServer.waitFor(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		ShaPreferenceHelper account = ShaPreferenceHelper.getInstance();
		assertTrue(account.getAccoutFlag());
		assertEquals("小明", account.getAccountName());
		// Index 2 of the server's user record must equal the saved cookie, which ties the stored
		// cookie to what the server holds for this phone.
		assertEquals(server.user("17700050001")[2], account.getAccountCookie());
	}

	@Test
	public void loginRejectsAnEmptyFieldAndAWrongPassword() throws Exception {
		userOnServer("17700050002", "小红", "secret2");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.id_login_account, "17700050002");
		// A password of only spaces counts as empty: the toast appears, and the null latest dialog
		// shows that nothing was opened for it.
		type(login, R.id.id_login_pass, "  ");
		click(login, R.id.id_login_button);
		assertEquals("输入密码不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		type(login, R.id.id_login_pass, "wrong1");
		click(login, R.id.id_login_button);
		// A wrong password must leave the screen open and the account flag false.
		TestServer.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(ShaPreferenceHelper.getInstance().getAccoutFlag());
	}

	@Test
	public void registerWithTheSmsCodeLogsTheUserIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The id_resetaccount view leads to RegisterActivity, as next asserts.
		click(login, R.id.id_resetaccount);
		RegisterActivity register = next(login, RegisterActivity.class);
		type(register, R.id.id_reg_nickname, "小李");
		type(register, R.id.id_reg_phone, "17700050003");
		type(register, R.id.id_reg_pass, "abc123");
		click(register, R.id.id_reg_surebutton);
		RenewGetCode codeScreen = next(register, RenewGetCode.class);
		Button resend = codeScreen.findViewById(R.id.id_reg_codebutton);
		// A disabled resend button counting down is taken as the sign that the code was requested,
		// after which lastVerifyCode can read it.
		TestServer.waitFor(() -> !resend.isEnabled() && resend.getText().toString().endsWith("秒后重新获取"));
		String code = server.lastVerifyCode("17700050003");
		// Types a six-digit code that is never the real one: "111111" if the real code is
		// "000000", otherwise "000000". The mismatch toast is therefore certain.
		type(codeScreen, R.id.id_login_account, code.equals("000000") ? "111111" : "000000");
		click(codeScreen, R.id.id_codereset_button);
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
		type(codeScreen, R.id.id_login_account, code);
		click(codeScreen, R.id.id_codereset_button);
		TestServer.waitFor(codeScreen::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// Index 1 of the server's record must hold the password sent at registration.
		assertEquals("abc123", server.user("17700050003")[1]);
		assertTrue(ShaPreferenceHelper.getInstance().getAccoutFlag());
		assertEquals("小李", ShaPreferenceHelper.getInstance().getAccountName());
	}

	@Test
	public void registerRejectsAShortPasswordAndARegisteredPhone() throws Exception {
		userOnServer("17700050004", "老王", "secret4");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.id_reg_nickname, "老王");
		type(register, R.id.id_reg_phone, "17700050004");
		// "abc12" has five characters, one short of the six the toast asks for. The retry with
		// "abc123" passes that check and then meets the phone already registered above.
		type(register, R.id.id_reg_pass, "abc12");
		click(register, R.id.id_reg_surebutton);
		assertEquals("密码长度不能少于6位", ShadowToast.getTextOfLatestToast());
		type(register, R.id.id_reg_pass, "abc123");
		click(register, R.id.id_reg_surebutton);
		TestServer.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		// No next screen may start when the phone is already registered.
		assertNull(shadowOf(register).getNextStartedActivity());
	}

	@Test
	public void forgotPasswordSetsANewOneThatLogsIn() throws Exception {
		userOnServer("17700050005", "小张", "oldpass");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.id_resetpass);
		RenewPassActivity renew = next(login, RenewPassActivity.class);
		type(renew, R.id.id_renew_phone, "17700050005");
		click(renew, R.id.id_btn_renew);
		RenewCodeActivity codeScreen = next(renew, RenewCodeActivity.class);
		// The phone typed on the first reset screen must be carried to the code screen and shown
		// there.
		assertEquals("17700050005", ((TextView) codeScreen.findViewById(R.id.id_phones_flag)).getText().toString());
		type(codeScreen, R.id.id_renew_code, server.lastVerifyCode("17700050005"));
		type(codeScreen, R.id.id_renew_password, "newpass");
		// "newpas" differs from "newpass" by one letter, which must give the mismatch toast before
		// the matching retry.
		type(codeScreen, R.id.id_renew_passwords, "newpas");
		click(codeScreen, R.id.id_renewscode_button);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(codeScreen, R.id.id_renew_passwords, "newpass");
		click(codeScreen, R.id.id_renewscode_button);
		TestServer.waitFor(codeScreen::isFinishing);
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		// The login activity from the start of the test is reused after the reset screens finish.
		// Logging in with the new password shows the change reached the server.
		type(login, R.id.id_login_account, "17700050005");
		type(login, R.id.id_login_pass, "newpass");
		click(login, R.id.id_login_button);
		TestServer.waitFor(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutConfirmsAndClearsTheAccount() {
		// Seeds a logged-in account locally, without the server, so PerSetActivity opens showing
		// the name.
		ShaPreferenceHelper.getInstance().loginAccount("小周", "token5", true);
		PerSetActivity perSet = Robolectric.buildActivity(PerSetActivity.class).setup().get();
		TextView name = perSet.findViewById(R.id.id_title_name);
		assertEquals("小周", name.getText().toString());
		click(perSet, R.id.aboutquite);
		// Clicking the logout view opens a confirmation dialog. Confirming must clear the flag and
		// the cookie, switch the title to the login prompt and hide the logout view.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.confirm).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse(ShaPreferenceHelper.getInstance().getAccoutFlag());
		assertEquals("", ShaPreferenceHelper.getInstance().getAccountCookie());
		assertEquals("请登录", name.getText().toString());
		assertEquals(View.GONE, perSet.findViewById(R.id.aboutquite).getVisibility());
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Waits for the screen to start its next one and builds that one from the intent. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Waits until a start is recorded. peek leaves the intent in place, so
		// getNextStartedActivity can take it on the next line.
		TestServer.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building from the same intent passes its extras, such as the phone shown on the reset
		// code screen, to the new activity.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Registers a user on the replacement server directly, as set-up for the jobs that need one. */
	private static void userOnServer(String phone, String name, String pwd) throws Exception {
		// Posts form fields to user_regist under the base URL from the easyyairs.server system
		// property. Only the name is URL-encoded, so phone and password must stay free of
		// characters that are special in a form body.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("easyyairs.server")
				+ "api/user/user_regist?").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("name=" + URLEncoder.encode(name, "UTF-8") + "&phone=" + phone + "&pwd=" + pwd)
					.getBytes(StandardCharsets.UTF_8));
		}
		// Any status other than 200 fails the calling test during its set-up.
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}
}
