/*
 * Checks the rows of the "my" page reached after registerAndLogIn. Each of nine rows, when
 * clicked, must start the screen at the same index in screens, read from the shadow's queue of
 * started activities. The 我是小帮手 row asks the server first. The test therefore waits for that
 * start, then checks the IamHelper extras: authenticationState "3" for a new user and the userId
 * stored in preferences.
 */
package com.teltefen.express.amfragment;

import static com.teltefen.express.TestSupport.freshPhone;
import static com.teltefen.express.TestSupport.prefs;
import static com.teltefen.express.TestSupport.registerAndLogIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.teltefen.express.R;
import com.teltefen.express.TestSupport;
import com.teltefen.express.amactivity.ConsumeStatistics;
import com.teltefen.express.amactivity.FeedbackActivity;
import com.teltefen.express.amactivity.FrameActivity;
import com.teltefen.express.amactivity.IamHelper;
import com.teltefen.express.amactivity.IntegralDetails;
import com.teltefen.express.amactivity.LinkMan;
import com.teltefen.express.amactivity.OrdersExpenditure;
import com.teltefen.express.amactivity.OrdersRevenue;
import com.teltefen.express.amactivity.PayMoneyActivity;
import com.teltefen.express.amactivity.Set;
import com.teltefen.express.amactivity.ShippingInfo;

/** The "my" hub — each row starts its screen. */
@RunWith(RobolectricTestRunner.class)
public class MysFragmentTest {

	@Test
	public void eachRowStartsItsScreen() {
		TestSupport.startServer();
		FrameActivity my = registerAndLogIn(freshPhone(), "secret1");
		// rows and screens are parallel arrays, so a new row needs its screen added at the same
		// index.
		int[] rows = { R.id.set, R.id.payMoney, R.id.orderReceivingIncome, R.id.billPay, R.id.consumption,
				R.id.integralDetails, R.id.shippingInfo, R.id.linkMan, R.id.yjfk };
		Class<?>[] screens = { Set.class, PayMoneyActivity.class, OrdersRevenue.class, OrdersExpenditure.class,
				ConsumeStatistics.class, IntegralDetails.class, ShippingInfo.class, LinkMan.class, FeedbackActivity.class };
		for (int i = 0; i < rows.length; i++) {
			my.findViewById(rows[i]).performClick();
			// getNextStartedActivity also removes the intent, so each pass sees only the start
			// caused by its own click.
			assertEquals(screens[i].getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
		}

		// 我是小帮手: asks the server for the courier state first; a new user is no courier ("3")
		my.findViewById(R.id.iamHelper).performClick();
		// peek leaves the intent queued for the get that follows.
		TestSupport.await(() -> shadowOf(my).peekNextStartedActivity() != null);
		Intent helper = shadowOf(my).getNextStartedActivity();
		assertEquals(IamHelper.class.getName(), helper.getComponent().getClassName());
		assertEquals("3", helper.getStringExtra("authenticationState"));
		// The userId extra must equal the value that login stored in preferences under "userId".
		assertEquals(prefs().getString("userId", null), helper.getStringExtra("userId"));
	}
}
