// Plain stand-in for the Tencent XG push service (a push service is not rebuilt): registerPush only
// records that this install registered.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
	public static void registerPush(Context context) {
		XGPushConfig.prefs(context).edit().putBoolean("registered", true).commit();
	}
}
