/*
 * Runs under Robolectric and checks which action the route-guide panel's locate button records for
 * a given state and locate mode. clickInState sets the shared state machine's state and the mode
 * field, builds a fresh panel, clicks the button and returns panel.lastAction. The test then
 * checks three state and mode pairs.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;

@RunWith(RobolectricTestRunner.class)
public class LocateClickListenerTest {

	private String clickInState(String state, int mode) {
		RouteGuideFSM.getInstance().setCurrentState(state);
		BNavConfig.pRGLocateMode = mode;
		RouteGuideSubviewPanel panel = new RouteGuideSubviewPanel(RuntimeEnvironment.getApplication());
		panel.getLocateButton().performClick();
		// Each click must also leave this field at 5000.
		assertEquals(5000, com.baidu.navisdk.ui.routeguide.a.c.a().hideDelay);
		return panel.lastAction;
	}

	@Test
	public void locateButtonPicksTheHandlerByStateAndMode() {
		assertEquals("spaceSearch", clickInState("SpaceSearch", 2));
		assertEquals("locateMode2", clickInState("Car3D", 2));
		assertEquals("locateDefault", clickInState("Car3D", 1));
	}
}
