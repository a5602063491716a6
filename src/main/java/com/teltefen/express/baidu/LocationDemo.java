/*
 * Shows the device position as text. onCreate configures a LocationClient for high-accuracy fixes
 * with GPS on and bd09ll coordinates, registers MyLocationListener and starts the client. Each fix
 * then overwrites the TextView with latitude and longitude.
 */
package com.teltefen.express.baidu;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.teltefen.express.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位：显示当前位置
 */
public class LocationDemo extends Activity {

	private TextView baidumap;
	public LocationClient mLocationClient = null;
	/**
	 * Created when the field is initialised, so it exists before onCreate registers it.
	 */
	public BDLocationListener myListener = new MyLocationListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		baidumap = (TextView) findViewById(R.id.baidumap);
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setOpenGps(true);// 打开GPS
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null fixes are skipped, so the last shown coordinates stay on screen.
			if (location != null) {
				baidumap.setText("纬度：" + location.getLatitude() + "\n经度：" + location.getLongitude());
			}
		}
	}
}
