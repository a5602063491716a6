// Plain stand-in for the Tencent XG push service: the token is made once per install and kept.
package com.tencent.android.tpush;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {
	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("xg_push_stand_in", Context.MODE_PRIVATE);
	}

	public static String getToken(Context context) {
		SharedPreferences sp = prefs(context);
		String token = sp.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("token", token).commit();
		}
		return token;
	}
}
