package com.teltefen.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltefen.express.amactivity.FrameActivity;

/**
 * The README's start: starts the replacement server and the launcher activity (FrameActivity) under
 * Robolectric and prints what the screen shows. Run: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() {
		TestSupport.startServer();
		FrameActivity activity = Robolectric.buildActivity(FrameActivity.class).setup().get();
		TestSupport.awaitHomeMessages(activity); // the server answered the message list
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertNotNull(activity.getFragmentManager().findFragmentByTag("HomeFragment"));

		List<String> shown = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), shown);
		System.out.println("FrameActivity shows:");
		for (String s : shown) {
			System.out.println("  " + s);
		}
		assertEquals(true, shown.contains("首页") && shown.contains("[我要发件]"));
	}

	/** The texts of the shown views, in tree order; a picture by its description in brackets. */
	private static void collect(View v, List<String> out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		} else if (v.getContentDescription() != null) {
			out.add("[" + v.getContentDescription() + "]");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
