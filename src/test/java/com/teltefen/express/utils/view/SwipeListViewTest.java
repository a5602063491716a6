/*
 * Checks a SwipeListView filled by LinkManAdapter with three contacts from the linkman layout. A
 * row dragged left must settle open by the right-view width given to setRightViewWidth. A tap
 * inside that revealed view must report the row's position through the adapter's right-item
 * listener.
 */
package com.teltefen.express.utils.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.teltefen.express.R;
import com.teltefen.express.amadapter.LinkManAdapter;

@RunWith(RobolectricTestRunner.class)
public class SwipeListViewTest {

	/**
	 * Starts at -1 so that no call can be told apart from a report of position 0.
	 */
	private int clicked = -1;

	private static void touch(View v, long t, int action, int x, int y) {
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void rowSlidesOpenAndItsRightViewClickReachesTheAdapterListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.linkman);
		SwipeListView listView = (SwipeListView) activity.findViewById(R.id.linkManListView);
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < 3; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("consigneeName", "张三" + i);
			map.put("consigneePhone", "1381234567" + i);
			map.put("consigneeAddress", "北京市" + i);
			list.add(map);
		}
		// setRightViewWidth returns the width it was given, and the same 150 goes to the adapter.
		assertEquals(150, listView.setRightViewWidth(150));
		LinkManAdapter adapter = new LinkManAdapter(activity, list, listView.setRightViewWidth(150));
		adapter.setOnRightItemClickListener((v, position) -> clicked = position);
		listView.setAdapter(adapter);
		shadowOf(Looper.getMainLooper()).idle();

		// Child 1 is the second of three rows, so 1 is the position the listener must report.
		View row = listView.getChildAt(1);
		int y = row.getTop() + row.getHeight() / 2, w = listView.getWidth();
		long t = SystemClock.uptimeMillis();
		// Starting 20 px from the right edge and moving 200 px left in ten steps drags past the
		// 150 px right view; the row settles at scrollX 150.
		touch(listView, t, MotionEvent.ACTION_DOWN, w - 20, y);
		for (int i = 1; i <= 10; i++) {
			touch(listView, t + i * 10, MotionEvent.ACTION_MOVE, w - 20 - i * 20, y);
		}
		touch(listView, t + 200, MotionEvent.ACTION_UP, w - 220, y);
		assertEquals(150, row.getScrollX());

		// A tap 40 px from the right edge lands inside the revealed 150 px view.
		touch(listView, t + 400, MotionEvent.ACTION_DOWN, w - 40, y);
		touch(listView, t + 450, MotionEvent.ACTION_UP, w - 40, y);
		// Idling lets a posted click run before clicked is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, clicked);
	}
}
