/*
 * Covers FrameActivity's tab switching, the key and value extras that choose the opening tab, and
 * the update check against the version the server announces. tab taps a tab and waits until the
 * fragment with the given tag exists. colour reads a tab label's text colour; in these tests
 * 0xff0f6e73 marks the selected tab and white the others. The version test resets the announcement
 * to version 1 with no package in finally, whatever happens.
 */
package com.teltefen.express.amactivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.teltefen.express.R;
import com.teltefen.express.TestSupport;

import stubserver.Accounts;

/** The start, the tabs, the extras that pick a tab, the update check. */
@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

	@Before
	public void server() {
		TestSupport.startServer();
	}

	private static void tab(FrameActivity a, int tab, String fragment) {
		a.findViewById(tab).performClick();
		TestSupport.await(() -> a.getFragmentManager().findFragmentByTag(fragment) != null);
	}

	private static int colour(FrameActivity a, int text) {
		return ((TextView) a.findViewById(text)).getCurrentTextColor();
	}

	@Test
	public void startOpensHomeAndTheTabsSwitch() {
		FrameActivity a = Robolectric.buildActivity(FrameActivity.class).setup().get();
		FragmentManager fm = a.getFragmentManager();
		assertNotNull(fm.findFragmentByTag("HomeFragment"));
		// Starting the frame must set the registered flag in that preferences file.
		assertTrue(a.getSharedPreferences("xg_push_stand_in", Context.MODE_PRIVATE).getBoolean("registered", false));
		TestSupport.awaitHomeMessages(a);

		tab(a, R.id.frame_kj, "Express");
		assertEquals(0xff0f6e73, colour(a, R.id.text_kj));
		assertEquals(0xffffffff, colour(a, R.id.text_sy));
		// Here the my tab opens LoginFragment, whose login button must be in the view tree.
		tab(a, R.id.frame_my, "LoginFragment");
		assertEquals(0xff0f6e73, colour(a, R.id.text_my));
		assertNotNull(a.findViewById(R.id.btnLogin));
		tab(a, R.id.frame_sy, "HomeFragment");
		assertEquals(0xff0f6e73, colour(a, R.id.text_sy));
		// Going back to home must remove LoginFragment rather than only hide it.
		assertNull(fm.findFragmentByTag("LoginFragment"));
	}

	@Test
	public void extrasOpenMyOrExpress() {
		// key "1" opens the my tab as MysFragment, while value "1" opens the express tab.
		Intent my = new Intent().putExtra("key", "1");
		FrameActivity a = Robolectric.buildActivity(FrameActivity.class, my).setup().get();
		TestSupport.await(() -> a.getFragmentManager().findFragmentByTag("MysFragment") != null);
		assertEquals(0xff0f6e73, colour(a, R.id.text_my));

		Intent express = new Intent().putExtra("value", "1");
		FrameActivity b = Robolectric.buildActivity(FrameActivity.class, express).setup().get();
		TestSupport.await(() -> b.getFragmentManager().findFragmentByTag("Express") != null);
		assertEquals(0xff0f6e73, colour(b, R.id.text_kj));
	}

	@Test
	public void newerVersionIsOfferedAndInstalledTheSameVersionNot() throws Exception {
		try {
			// Version 1 with no package is the version already installed, so no dialog may appear.
			Accounts.announceVersion(1, null);
			FrameActivity same = Robolectric.buildActivity(FrameActivity.class).setup().get();
			// the message list is asked for after the version: once it is answered, so is the version
			TestSupport.awaitHomeMessages(same);
			// Twenty idles 10 ms apart give a late version reply time to post a dialog before the
			// test asserts there is none.
			for (int i = 0; i < 20; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			assertNull(ShadowDialog.getLatestDialog());

			byte[] apk = "PK release 2".getBytes("UTF-8");
			// Version 2 with a package must raise the update alert.
			Accounts.announceVersion(2, apk);
			FrameActivity newer = Robolectric.buildActivity(FrameActivity.class).setup().get();
			TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals("软件更新", shadowOf(dialog).getTitle().toString());
			assertEquals("检测到新版本，立即更新吗？", shadowOf(dialog).getMessage().toString());

			// 更新 downloads the announced package and hands it to the installer
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			TestSupport.await(() -> shadowOf(newer).peekNextStartedActivity() != null);
			Intent install = shadowOf(newer).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The file named by the install intent's data must hold exactly the announced bytes.
			assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		} finally {
			Accounts.announceVersion(1, null);
		}
	}
}
