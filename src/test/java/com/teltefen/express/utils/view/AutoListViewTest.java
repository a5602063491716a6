/*
 * Exercises AutoListView at 320x300 inside a plain activity. show fills an ArrayAdapter with n
 * rows and counts refresh and load callbacks. drag makes a slow finger move so that no fling
 * follows. The tests check that a header and a footer surround the data, and that only a long
 * enough pull down refreshes. They also check that reaching the last position, or clicking the
 * footer's more view, loads.
 */
package com.teltefen.express.utils.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;

import com.teltefen.express.R;

@RunWith(RobolectricTestRunner.class)
public class AutoListViewTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final AutoListView list = new AutoListView(activity, Robolectric.buildAttributeSet().build());
	private final List<String> rows = new ArrayList<String>();
	private int refreshes, loads;

	private void show(int n) {
		for (int i = 0; i < n; i++) {
			rows.add("单号" + i);
		}
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		list.setOnRefreshListener(() -> refreshes++);
		list.setOnLoadListener(() -> loads++);
		// A 300 px height fits three rows but makes twenty rows scroll.
		activity.setContentView(list, new LayoutParams(320, 300));
		// Idling the main looper lets layout run before any touch.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger put down at fromY, moved to toY and held there before it is lifted (no fling). */
	private void drag(int fromY, int toY) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100,
					fromY + (toY - fromY) * i / 10, 0));
		}
		// Holding still at toY for 200 ms before the up event brings the tracked speed near zero,
		// so the lift starts no fling.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 100, toY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void oneHeaderRowComesBeforeTheData() {
		show(3);
		// Three data rows plus two: the header at position 0, which holds no item, and the footer
		// at the end.
		assertEquals(3 + 2, list.getCount());
		assertNull(list.getItemAtPosition(0));
		assertEquals(rows.get(0), list.getItemAtPosition(1));
		// Child 1 is the first data row, so list positions run one ahead of indexes in rows.
		assertEquals(1, list.getPositionForView(list.getChildAt(1)));
	}

	@Test
	public void pullingDownPastTheHeaderRefreshes() {
		show(3);
		// A 30 px pull stays short of refreshing, while a 280 px pull goes past it.
		drag(10, 40);
		assertEquals(0, refreshes);
		drag(10, 290);
		assertEquals(1, refreshes);
	}

	@Test
	public void reachingTheLastRowOrTappingTheFooterLoads() {
		show(20);
		drag(250, 150);
		assertEquals(0, loads);
		// Dragging far upward scrolls to the end, so the footer becomes the last visible position.
		drag(290, -3000);
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
		assertEquals(1, loads);
		// The more view is clicked only after onLoadComplete ends the first load; the click counts
		// as a second load.
		list.onLoadComplete();
		list.findViewById(R.id.more).performClick();
		assertEquals(2, loads);
	}
}
