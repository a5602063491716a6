/*
 * Robolectric tests of the account screens: registering with the SMS code and logging in, refusing
 * a wrong code or mismatched passwords, changing the password on the register screen opened with
 * bFlag, and logging out and opening About from Set. Users are read back from the server's Store,
 * and the session is read from the shared preferences that prefs() returns. The TestSupport
 * helpers requestCode, submit and logIn drive the forms. Failures swap one endpoint's answer and
 * check the toast, the closed dialog and that the form can still be used.
 */
package com.teltefen.express.amactivity;

import static com.teltefen.express.TestSupport.freshPhone;
import static com.teltefen.express.TestSupport.logIn;
import static com.teltefen.express.TestSupport.next;
import static com.teltefen.express.TestSupport.prefs;
import static com.teltefen.express.TestSupport.registerAndLogIn;
import static com.teltefen.express.TestSupport.requestCode;
import static com.teltefen.express.TestSupport.submit;
import static com.teltefen.express.TestSupport.text;
import static com.teltefen.express.TestSupport.toastAfter;
import static com.teltefen.express.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.teltefen.express.R;
import com.teltefen.express.TestSupport;
import com.teltefen.express.amDetails.About;

import stubserver.Store;

/** Register, log in, change the password, log out, About. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void server() {
		TestSupport.startServer();
	}

	@Test
	public void registerWithTheSmsCodeThenLogInShowsMysFragment() {
		// Registration starts from the home frame: once the home messages load, the my tab shows
		// the register link. The register button is hidden before a code is requested.
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		TestSupport.awaitHomeMessages(frame);
		frame.findViewById(R.id.frame_my).performClick();
		TestSupport.await(() -> frame.findViewById(R.id.registerAccount) != null);
		frame.findViewById(R.id.registerAccount).performClick();
		RegisterActivity reg = next(frame, RegisterActivity.class);
		assertEquals(View.GONE, reg.findViewById(R.id.registerRegister).getVisibility());

		String phone = freshPhone();
		assertEquals("注册成功", submit(reg, requestCode(reg, phone), "secret1", "secret1"));
		Intent toLogin = shadowOf(reg).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		// Logging in stores the user's id and phone, plus an empty courierId for this non-courier
		// account, and shows MysFragment with the phone number.
		FrameActivity my = logIn(toLogin, phone, "secret1");
		Store.User user = Store.users.values().stream().filter(u -> phone.equals(u.phoneNo)).findFirst().get();
		SharedPreferences sp = prefs();
		assertEquals(user.userId, sp.getString("userId", null));
		assertEquals(phone, sp.getString("phoneNo", null));
		assertEquals("", sp.getString("courierId", null));
		assertNotNull(my.getFragmentManager().findFragmentByTag("MysFragment"));
		assertEquals(phone, text(my, R.id.myPhoneNo));
	}

	@Test
	public void wrongCodeAndMismatchedPasswordsAreRefused() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		String phone = freshPhone();
		String code = requestCode(reg, phone);
		// Picks a code that can't equal the real one: 111111 if the real code is 000000, otherwise
		// 000000. The wrong code keeps the get-code button visible and the register button hidden,
		// and mismatched passwords are refused, so no user is stored.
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
		// Set opens the register screen with bFlag true, which retitles it 修改密码 and hides next.
		// The same code-and-password form then changes the password.
		assertTrue(toChange.getBooleanExtra("bFlag", false));
		RegisterActivity change = Robolectric.buildActivity(RegisterActivity.class, toChange).setup().get();
		assertEquals("修改密码", text(change, R.id.city_title_right));
		assertEquals(View.GONE, change.findViewById(R.id.next).getVisibility());

		assertEquals("修改密码成功", submit(change, requestCode(change, phone), "newpass1", "newpass1"));
		Intent toLogin = shadowOf(change).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		// After the change, the old password gives 密码错误 and the new one logs in.
		LoginActivity old = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		type(old, R.id.loginAmInput, phone);
		((EditText) old.findViewById(R.id.loginPassword)).setText("oldpass1");
		assertEquals("密码错误", toastAfter(old.findViewById(R.id.btnLogin)));
		logIn(toLogin, phone, "newpass1");
		assertEquals(phone, prefs().getString("phoneNo", null));
	}

	@Test
	public void failedCodeRequestAndRegisterCloseTheDialogAndSaySoAndCredentialsGoOverHttps() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// The register and password-change URLs must use the https scheme.
		assertEquals("https", Uri.parse(reg.register).getScheme());
		assertEquals("https", Uri.parse(reg.passwordChange).getScheme());
		String phone = freshPhone();
		type(reg, R.id.amRegisterPhone, phone);
		// A null answer to the code request gives the 网络异常 toast, closes the dialog and leaves the
		// get-code button enabled for a retry. The same holds for register, after which the same
		// code still registers.
		TestSupport.whileAnswering("getVerificationCode", null, () -> reg.findViewById(R.id.btnGetAuthCode).performClick());
		assertEquals("网络异常，请检查网络信息!", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(reg.findViewById(R.id.btnGetAuthCode).isEnabled());
		String code = requestCode(reg, phone);
		TestSupport.whileAnswering("register", null, () -> submit(reg, code, "secret1", "secret1"));
		assertEquals("网络异常，请检查网络信息!", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("注册成功", submit(reg, code, "secret1", "secret1"));
	}

	@Test
	public void logOutClearsPrefsAndOpensLoginAboutOpensFromSet() {
		Set set = Robolectric.buildActivity(Set.class).setup().get();
		// The prefs are filled after Set opens. Logging out must empty them and start login with
		// NEW_TASK and CLEAR_TASK, which clear the existing task.
		prefs().edit().putString("userId", "5").putString("phoneNo", "13900000005").putString("courierId", "").commit();
		set.findViewById(R.id.exitLogin).performClick();
		assertTrue(prefs().getAll().isEmpty());
		Intent toLogin = shadowOf(set).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, toLogin.getFlags());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		assertNotNull(login.findViewById(R.id.loginAmInput));

		// The exitSystem button opens About, titled 关于.
		set.findViewById(R.id.exitSystem).performClick();
		Intent toAbout = shadowOf(set).getNextStartedActivity();
		assertEquals(About.class.getName(), toAbout.getComponent().getClassName());
		About about = Robolectric.buildActivity(About.class, toAbout).setup().get();
		assertEquals("关于", text(about, R.id.city_title_right));
	}
}
