/*
 * Answers whether GPS is on by passing the context straight to HomeFragment.isOPen, adding no
 * logic of its own.
 */
package com.teltefen.express.common;

import android.content.Context;

import com.teltefen.express.amfragment.HomeFragment;

/**
 * 判断GPS是否开启
 */
public class GPS {

	public static boolean isOPen(Context context) {
		return HomeFragment.isOPen(context);
	}
}
