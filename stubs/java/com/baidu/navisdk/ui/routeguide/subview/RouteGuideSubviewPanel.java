// Plain stand-in for the Baidu navigation SDK's route-guide panel: like the SDK, it creates a
// LocateClickListener for its locate button; the handlers record what they did in lastAction.
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

public class RouteGuideSubviewPanel {
	private final View locateButton;
	public String lastAction;

	public RouteGuideSubviewPanel(Context context) {
		locateButton = new View(context);
		locateButton.setOnClickListener(new LocateClickListener(this, context));
	}

	public View getLocateButton() {
		return locateButton;
	}

	public static void onLocateMode2(RouteGuideSubviewPanel panel, Context context) {
		panel.lastAction = "locateMode2";
	}

	public static void onLocateDefault(RouteGuideSubviewPanel panel, Context context) {
		panel.lastAction = "locateDefault";
	}

	public void j() {
		lastAction = "spaceSearch";
	}
}
