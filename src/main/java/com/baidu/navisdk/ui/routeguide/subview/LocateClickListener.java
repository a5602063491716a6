/*
 * Handles a click on the locate control by making two calls on a shared singleton, then picking a
 * locate handler from the state machine's current state and the configured locate mode.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;

class LocateClickListener implements View.OnClickListener {
    /**
     * Passed unchanged, with the context, to whichever static handler is chosen.
     */
    final RouteGuideSubviewPanel panel;
    final Context context;

    LocateClickListener(RouteGuideSubviewPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        com.baidu.navisdk.ui.routeguide.a.c.a().k();
        com.baidu.navisdk.ui.routeguide.a.c.a().a(5000);
        // Outside the "SpaceSearch" state the handler depends on the configured locate mode.
        if (!"SpaceSearch".equals(RouteGuideFSM.getInstance().getCurrentState())) {
            // Only mode 2 gets its own handler; any other value falls to the default.
            if (BNavConfig.pRGLocateMode == 2) {
                RouteGuideSubviewPanel.onLocateMode2(panel, context);
            } else {
                RouteGuideSubviewPanel.onLocateDefault(panel, context);
            }
        } else {
            panel.j();
        }
    }
}
