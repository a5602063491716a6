// Stand-in for the Baidu location SDK (a device): on start() and then every scan span it hands the
// registered listeners the last known position of Android's LocationManager (GPS, else network),
// until stop().
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void stop() {
		handler.removeCallbacksAndMessages(null);
	}

	public void start() {
		handler.post(new Runnable() {
			public void run() {
				LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				Location last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (last == null) {
					last = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
				if (last != null) {
					BDLocation location = new BDLocation(last.getLatitude(), last.getLongitude());
					for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
						l.onReceiveLocation(location);
					}
				}
				if (option.scanSpan >= 1000) {
					handler.postDelayed(this, option.scanSpan);
				}
			}
		});
	}
}
