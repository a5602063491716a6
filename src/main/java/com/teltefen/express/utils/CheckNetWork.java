/*
 * Network helpers: a connectivity check that scans every network the system reports for one in the
 * connected state, and a Wi-Fi lookup that turns the integer IP address into dotted text.
 */
package com.teltefen.express.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

/**
 * 判断是否有网络
 */
public class CheckNetWork {

	public static boolean is_NetWork(Context context) {
		boolean connect = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// With no connectivity service, a toast is shown and the method returns false.
		if (connectivityManager == null) {
			Toast.makeText(context, "网络异常，请检查网络信息", Toast.LENGTH_SHORT).show();
		} else {

			NetworkInfo[] networkInfo = connectivityManager
					.getAllNetworkInfo();
			if (networkInfo != null) {
				// Returns true as soon as any network is connected; if none is, it falls through
				// to false.
				for (int i = 0; i < networkInfo.length; i++) {
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
				}
			}
		}
		return connect;
	}
	
	public static String int2ip(int ipInt) {
		StringBuilder sb = new StringBuilder();
		sb.append(ipInt & 0xFF).append(".");
		sb.append((ipInt >> 8) & 0xFF).append(".");
		sb.append((ipInt >> 16) & 0xFF).append(".");
		sb.append((ipInt >> 24) & 0xFF);
		return sb.toString();
 
	}
	public static String getLocalIpAddress(Context context) {
		String ipaddress;
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiinfo = wifiManager.getConnectionInfo();
			int ip = wifiinfo.getIpAddress();						
			ipaddress =  int2ip(ip);
			
		} catch (Exception ex) {
			// On any failure the result is an error message plus the exception text instead of an
			// address, so callers always get a string.
			ipaddress = " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n" + ex.getMessage();
		}

		return ipaddress;
	}

}
