/*
 * Drives FrameActivity's home tab against the started server. In the first test, a new user's
 * welcome message appears on home_message_list and opens MessageDetail with the message kind as
 * the "num" extra; that screen then shows the message text. The second test uses
 * TestSupport.whileAnswering to replace the getMessageList reply. With an empty reply it checks
 * that tapping the footer opens nothing. With a reply held back on latches, the user leaves home
 * for 快件 before the reply returns, and the test checks that no location fix reaches a listener
 * afterwards.
 */
package com.teltefen.express.amfragment;

import static com.teltefen.express.TestSupport.freshPhone;
import static com.teltefen.express.TestSupport.registerAndLogIn;
import static com.teltefen.express.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.TestSupport;
import com.teltefen.express.amactivity.FrameActivity;
import com.teltefen.express.amactivity.MessageDetail;

/** The server's messages on the home list, and one opened in MessageDetail. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	@Test
	public void messageFromTheServerShowsAndOpens() {
		TestSupport.startServer();
		FrameActivity my = registerAndLogIn(freshPhone(), "secret1");
		// Clicking the frame_sy tab brings up the home fragment, and its list view exists only
		// after that, hence the await.
		my.findViewById(R.id.frame_sy).performClick();
		TestSupport.await(() -> my.findViewById(R.id.home_message_list) != null);
		ListView list = (ListView) my.findViewById(R.id.home_message_list);
		// registering brings the welcome message (kind "1")
		TestSupport.await(() -> list.getAdapter().getCount() > 0);
		// With a null convertView, getView inflates a fresh row straight from the adapter, so the
		// row can be checked without laying out the list.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("欢迎注册", text(row, R.id.tv_system_title));

		list.performItemClick(row, 0, 0);
		Intent open = shadowOf(my).getNextStartedActivity();
		assertEquals(MessageDetail.class.getName(), open.getComponent().getClassName());
		// The welcome message's kind "1" is passed on as the "num" extra.
		assertEquals("1", open.getStringExtra("num"));
		// MessageDetail is built from the captured intent, so it gets the same extras the home
		// list sent.
		MessageDetail detail = Robolectric.buildActivity(MessageDetail.class, open).setup().get();
		ListView texts = (ListView) detail.findViewById(R.id.messageDetailList);
		TestSupport.await(() -> texts.getAdapter().getCount() > 0);
		View content = texts.getAdapter().getView(0, null, texts);
		assertEquals("欢迎注册小帮手，已赠送您100积分。", text(content, R.id.content));
	}

	@Test
	public void emptyListsFooterTakesNoTapAndHomeLeftBeforeTheListStopsLocating() {
		TestSupport.startServer();
		// A known position is set so the location client has a fix to hand out once home starts
		// locating.
		TestSupport.setPosition(39.9042, 116.4074);
		// A tap on the footer "已加载全部数据" of an empty list opens nothing.
		FrameActivity[] frame = new FrameActivity[1];
		// Every getMessageList call inside whileAnswering gets EMPTY, and the frame is built there
		// so its first load sees no messages.
		TestSupport.whileAnswering("getMessageList", r -> JSON.parseObject(EMPTY), () -> {
			frame[0] = Robolectric.buildActivity(FrameActivity.class).setup().get();
			TestSupport.awaitHomeMessages(frame[0]);
		});
		ListView list = (ListView) frame[0].findViewById(R.id.home_message_list);
		// Measuring and laying out at 480x800 gives the children real bounds for the touch to hit;
		// with no data rows the footer is child 0.
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		View footer = list.getChildAt(0);
		// A down and an up 5 px below the footer's top form a tap; idling one second lets any
		// queued click run before the check.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, footer.getTop() + 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, footer.getTop() + 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(frame[0]).getNextStartedActivity());

		// The user switches to 快件 before the list arrives: the late answer crashes nothing, and the position is no
		// longer asked for.
		CountDownLatch asked = new CountDownLatch(1), left = new CountDownLatch(1);
		// asked opens once the server is reached, and left holds the reply until the tab switch.
		// fixes counts the fixes delivered to the listener added below.
		int[] fixes = { 0 };
		TestSupport.whileAnswering("getMessageList", r -> {
			asked.countDown();
			// The reply waits up to ten seconds for left, so in a normal run the answer lands
			// after home has been left.
			left.await(10, TimeUnit.SECONDS);
			return JSON.parseObject(EMPTY);
		}, () -> {
			frame[0].findViewById(R.id.frame_sy).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			TestSupport.await(() -> asked.getCount() == 0);
			// The fragment is found by its tag to reach its location client directly.
			HomeFragment home = (HomeFragment) frame[0].getFragmentManager().findFragmentByTag("HomeFragment");
			home.mLocationClient.registerLocationListener(l -> fixes[0]++);
			frame[0].findViewById(R.id.frame_kj).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// The reply is released only after the switch and the idle, so the late answer meets a
			// fragment that is no longer shown.
			left.countDown();
		});
		// Advancing the main looper fifteen minutes runs any repeated location posts still queued,
		// and the count must stay zero.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
		assertEquals(0, fixes[0]);
	}

	/**
	 * A successful reply whose data array is empty.
	 */
	private static final String EMPTY = "{\"success\":true,\"code\":\"0\",\"data\":[]}";
}
