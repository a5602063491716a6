// Plain stand-in for the Baidu navigation SDK: the route-guide state machine, reduced to its current state.
package com.baidu.navisdk.ui.routeguide.fsm;

public class RouteGuideFSM {
	private static final RouteGuideFSM INSTANCE = new RouteGuideFSM();
	private String currentState = "";

	public static RouteGuideFSM getInstance() {
		return INSTANCE;
	}

	public String getCurrentState() {
		return currentState;
	}

	public void setCurrentState(String state) {
		currentState = state;
	}
}
