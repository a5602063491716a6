package com.teltefen.express.amactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teltefen.express.R;
import com.teltefen.express.TestSupport;
import com.teltefen.express.amDetails.About;
import com.teltefen.express.common.control.AmInput;

import stubserver.ExpressServer;
import stubserver.Store;

/** Jobs 2–5: register, log in, change the password, log out, About. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private static long next = System.currentTimeMillis() % 100000000L;

	/** A phone number no test has used in this JVM. */
	public static synchronized String freshPhone() {
		return "139" + String.format("%08d", next++ % 100000000L);
	}

	/** Clicks and returns the text of the toast that follows. */
	public static String toastAfter(View v) {
		int shown = ShadowToast.shownToastCount();
		v.performClick();
		TestSupport.await(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	static AmInput input(android.app.Activity a, int id) {
		return (AmInput) a.findViewById(id);
	}

	/** Asks for a code for the phone on RegisterActivity; returns the code the server's SMS carries. */
	static String requestCode(RegisterActivity reg, String phone) {
		input(reg, R.id.amRegisterPhone).setEditPhoneText(phone);
		assertEquals("验证码获取成功", toastAfter(reg.findViewById(R.id.btnGetAuthCode)));
		return ExpressServer.lastSms(phone).replaceAll("\\D", "");
	}

	/** Fills code and passwords (register mode: step 1, next, step 2) and submits; returns the toast. */
	static String submit(RegisterActivity reg, String code, String password, String confirm) {
		input(reg, R.id.amRegisterAuthCode).setEditPhoneText(code);
		if (reg.findViewById(R.id.next).getVisibility() == View.VISIBLE) {
			reg.findViewById(R.id.next).performClick();
			assertEquals(View.VISIBLE, reg.findViewById(R.id.registerRegister).getVisibility());
		}
		((EditText) reg.findViewById(R.id.RegisterPassword)).setText(password);
		((EditText) reg.findViewById(R.id.RegisterConfirmPassword)).setText(confirm);
		return toastAfter(reg.findViewById(R.id.btnRegister));
	}

	/** Logs in on a LoginActivity built from the intent; returns the FrameActivity it opens. */
	static FrameActivity logIn(Intent loginIntent, String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
		input(login, R.id.loginAmInput).setEditPhoneText(phone);
		((EditText) login.findViewById(R.id.loginPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		TestSupport.await(login::isFinishing);
		Intent frame = shadowOf(login).getNextStartedActivity();
		assertEquals("1", frame.getStringExtra("key"));
		return Robolectric.buildActivity(FrameActivity.class, frame).setup().get();
	}

	/** Registers a fresh user through RegisterActivity and logs in; returns FrameActivity on "my". */
	public static FrameActivity registerAndLogIn(String phone, String password) {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		assertEquals("注册成功", submit(reg, requestCode(reg, phone), password, password));
		return logIn(shadowOf(reg).getNextStartedActivity(), phone, password);
	}

	static SharedPreferences prefs(Context c) {
		return c.getSharedPreferences("test", Context.MODE_PRIVATE);
	}

	@Before
	public void server() {
		TestSupport.startServer();
	}

	@Test
	public void registerWithTheSmsCodeThenLogInShowsMysFragment() {
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		frame.findViewById(R.id.frame_my).performClick();
		TestSupport.await(() -> frame.findViewById(R.id.registerAccount) != null);
		frame.findViewById(R.id.registerAccount).performClick();
		Intent toRegister = shadowOf(frame).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
		assertEquals(View.GONE, reg.findViewById(R.id.registerRegister).getVisibility());

		String phone = freshPhone();
		assertEquals("注册成功", submit(reg, requestCode(reg, phone), "secret1", "secret1"));
		Intent toLogin = shadowOf(reg).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		FrameActivity my = logIn(toLogin, phone, "secret1");
		Store.User user = Store.users.values().stream().filter(u -> phone.equals(u.phoneNo)).findFirst().get();
		SharedPreferences sp = prefs(my);
		assertEquals(user.userId, sp.getString("userId", null));
		assertEquals(phone, sp.getString("phoneNo", null));
		assertEquals("", sp.getString("courierId", null));
		assertNotNull(my.getFragmentManager().findFragmentByTag("MysFragment"));
		assertEquals(phone, ((TextView) my.findViewById(R.id.myPhoneNo)).getText().toString());
	}

	@Test
	public void wrongCodeAndMismatchedPasswordsAreRefused() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		String phone = freshPhone();
		String code = requestCode(reg, phone);
		String wrong = code.equals("000000") ? "111111" : "000000";
		assertEquals("验证码不正确", submit(reg, wrong, "secret1", "secret1"));
		assertEquals(View.VISIBLE, reg.findViewById(R.id.getAuthCode).getVisibility());
		assertEquals(View.GONE, reg.findViewById(R.id.registerRegister).getVisibility());
		assertEquals("密码和确认密码不一致，请重新输入", submit(reg, code, "secret1", "secret2"));
		assertTrue(Store.users.values().stream().noneMatch(u -> phone.equals(u.phoneNo)));
	}

	@Test
	public void changedPasswordLogsInAndTheOldOneIsRefused() {
		String phone = freshPhone();
		FrameActivity my = registerAndLogIn(phone, "oldpass1");
		my.findViewById(R.id.set).performClick();
		Set set = Robolectric.buildActivity(Set.class, shadowOf(my).getNextStartedActivity()).setup().get();
		set.findViewById(R.id.updatePasswords).performClick();
		Intent toChange = shadowOf(set).getNextStartedActivity();
		assertTrue(toChange.getBooleanExtra("bFlag", false));
		RegisterActivity change = Robolectric.buildActivity(RegisterActivity.class, toChange).setup().get();
		assertEquals("修改密码", ((TextView) change.findViewById(R.id.city_title_right)).getText().toString());
		assertEquals(View.GONE, change.findViewById(R.id.next).getVisibility());

		assertEquals("修改密码成功", submit(change, requestCode(change, phone), "newpass1", "newpass1"));
		Intent toLogin = shadowOf(change).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		LoginActivity old = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		input(old, R.id.loginAmInput).setEditPhoneText(phone);
		((EditText) old.findViewById(R.id.loginPassword)).setText("oldpass1");
		assertEquals("密码错误", toastAfter(old.findViewById(R.id.btnLogin)));
		logIn(toLogin, phone, "newpass1");
		assertEquals(phone, prefs(old).getString("phoneNo", null));
	}

	@Test
	public void logOutClearsPrefsAndOpensLoginAboutOpensFromSet() {
		Set set = Robolectric.buildActivity(Set.class).setup().get();
		prefs(set).edit().putString("userId", "5").putString("phoneNo", "13900000005").putString("courierId", "").commit();
		set.findViewById(R.id.exitLogin).performClick();
		assertTrue(prefs(set).getAll().isEmpty());
		Intent toLogin = shadowOf(set).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, toLogin.getFlags());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		assertNotNull(login.findViewById(R.id.loginAmInput));

		set.findViewById(R.id.exitSystem).performClick();
		Intent toAbout = shadowOf(set).getNextStartedActivity();
		assertEquals(About.class.getName(), toAbout.getComponent().getClassName());
		About about = Robolectric.buildActivity(About.class, toAbout).setup().get();
		assertEquals("关于", ((TextView) about.findViewById(R.id.city_title_right)).getText().toString());
	}
}
