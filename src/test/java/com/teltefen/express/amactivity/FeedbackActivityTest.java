/*
 * Checks FeedbackActivity's submit view against the server. Empty text is refused with a toast.
 * Filled text is stored in Accounts.feedback with the user id taken from prefs and closes the
 * screen. A failed upload shows the network toast, dismisses the progress dialog and keeps the
 * screen open.
 */
package com.teltefen.express.amactivity;

import static com.teltefen.express.TestSupport.prefs;
import static com.teltefen.express.TestSupport.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;

import com.teltefen.express.R;
import com.teltefen.express.TestSupport;

import stubserver.Accounts;
import stubserver.Store;

/** Feedback reaches the server; empty feedback is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

	@Test
	public void feedbackReachesTheServerEmptyIsRefused() {
		TestSupport.startServer();
		FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// The user id is written after the activity has started, yet the stored row carries 77, so
		// it is read at submit time.
		prefs().edit().putString("userId", "77").commit();
		assertEquals("反馈内容不能为空。", toastAfter(a.findViewById(R.id.tv_yjfk)));

		((EditText) a.findViewById(R.id.edt_yjfk)).setText("希望增加夜间配送");
		assertEquals("提交成功！", toastAfter(a.findViewById(R.id.tv_yjfk)));
		assertTrue(a.isFinishing());
		synchronized (Store.class) {
			Map<String, String> last = Accounts.feedback.get(Accounts.feedback.size() - 1);
			assertEquals("77", last.get("userId"));
			assertEquals("希望增加夜间配送", last.get("content"));
			// The earlier empty attempt must not have produced any row with blank content.
			assertTrue(Accounts.feedback.stream().noneMatch(f -> "".equals(f.get("content"))));
		}
	}

	@Test
	public void aFailedUploadClosesTheDialogAndSaysSo() {
		TestSupport.startServer();
		FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) a.findViewById(R.id.edt_yjfk)).setText("希望增加夜间配送");
		TestSupport.whileAnswering("uploadFeedback", null, () -> a.findViewById(R.id.tv_yjfk).performClick());
		assertEquals("网络异常，请检查网络信息!", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(a.isFinishing());
	}
}
