package com.teltefen.express.amfragment;

import static com.teltefen.express.TestSupport.freshPhone;
import static com.teltefen.express.TestSupport.registerAndLogIn;
import static com.teltefen.express.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.teltefen.express.R;
import com.teltefen.express.TestSupport;
import com.teltefen.express.amactivity.FrameActivity;
import com.teltefen.express.amactivity.MessageDetail;

/** Job 6: the server's messages on the home list, and one opened in MessageDetail. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	@Test
	public void messageFromTheServerShowsAndOpens() {
		TestSupport.startServer();
		FrameActivity my = registerAndLogIn(freshPhone(), "secret1");
		my.findViewById(R.id.frame_sy).performClick();
		TestSupport.await(() -> my.findViewById(R.id.home_message_list) != null);
		ListView list = (ListView) my.findViewById(R.id.home_message_list);
		// registering brings the welcome message (kind "1")
		TestSupport.await(() -> list.getAdapter().getCount() > 0);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("欢迎注册", text(row, R.id.tv_system_title));

		list.performItemClick(row, 0, 0);
		Intent open = shadowOf(my).getNextStartedActivity();
		assertEquals(MessageDetail.class.getName(), open.getComponent().getClassName());
		assertEquals("1", open.getStringExtra("num"));
		MessageDetail detail = Robolectric.buildActivity(MessageDetail.class, open).setup().get();
		ListView texts = (ListView) detail.findViewById(R.id.messageDetailList);
		TestSupport.await(() -> texts.getAdapter().getCount() > 0);
		View content = texts.getAdapter().getView(0, null, texts);
		assertEquals("欢迎注册小帮手，已赠送您100积分。", text(content, R.id.content));
	}
}
