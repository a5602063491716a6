/*
 * Home screen fragment that shows a banner, four action buttons and the user's message list, while
 * a location client keeps the last known position. onActivityCreated starts location updates,
 * wires the click listeners, attaches the adapter and then fetches the message list, so the views
 * from onCreateView must exist by then. Server replies fill datalist, which the adapter reads, and
 * a Handler refreshes the list afterwards. Button clicks first require a stored userId, then check
 * whether location is enabled, and one button asks the server for the helper state before choosing
 * a screen. Location fixes update the latitude and longitude fields and are also saved to the
 * "test" preferences.
 */
package com.teltefen.express.amfragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltefen.express.R;
import com.teltefen.express.amactivity.AffirmAddressee;
import com.teltefen.express.amactivity.Helper;
import com.teltefen.express.amactivity.IamHelper;
import com.teltefen.express.amactivity.MessageDetail;
import com.teltefen.express.amactivity.NewsOrders;
import com.teltefen.express.amactivity.Receive;
import com.teltefen.express.amadapter.HomeFragmentAdapter;
import com.teltefen.express.common.control.BannerLayout;
import com.teltefen.express.utils.CheckNetWork;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener{
	private Intent intent;
	private String userId;
	/**
	 * Backing list shared with the adapter, one map per message with "num", "title" and
	 * "messageId" keys; positions in it match list rows because the list has no header view.
	 */
	private List<HashMap<String, String>> datalist=new ArrayList<HashMap<String,String>>();
	private HomeFragmentAdapter adapter;
	private String authenticationState,reason;
	private Activity activity;
	
	private ListView listVie;
	private ImageView  btnBsfj,btnWsxbs,btnQrsj,btnBssj;
	double latitude,longitude;
	BannerLayout bl;
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	/**
	 * Built without a Looper argument, so it runs on the looper of the thread that creates the
	 * fragment; any message value triggers a full adapter refresh.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			adapter.notifyDataSetChanged();
		};
	};
	public View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_fragment, null);
		// Read once when the view is created and used as the request body for both server calls;
		// it is "" when nothing is stored.
		userId=getActivity().getSharedPreferences("test", Context.MODE_PRIVATE).getString("userId", "");
		
		listVie=(ListView)view.findViewById(R.id.home_message_list);
		btnBsfj=(ImageView)view.findViewById(R.id.btnBsfj);
		btnWsxbs=(ImageView)view.findViewById(R.id.btnWsxbs);
		bl=(BannerLayout)view.findViewById(R.id.banner);
		btnQrsj=(ImageView)view.findViewById(R.id.btnQrsj);
		btnBssj=(ImageView)view.findViewById(R.id.btnBssj);
		activity = getActivity();
		return view;
	};
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Baidu location client, refreshing the position every 15 minutes
		mLocationClient = new LocationClient(getActivity());
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// 1000 * 60 * 15 = 900000 ms between scans.
		option.setScanSpan(1000 * 60 * 15);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		option.setOpenGps(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		// Only a toast is shown when there is no network; the message request is still sent below.
		boolean bFlag=CheckNetWork.is_NetWork(activity);
		if (bFlag==false) {
			Toast.makeText(activity, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u4fe1\u606f!", Toast.LENGTH_SHORT).show();
		}
		btnBsfj.setOnClickListener(this);
		btnWsxbs.setOnClickListener(this);
		btnQrsj.setOnClickListener(this);
		listVie.setOnItemClickListener(this);
		btnBssj.setOnClickListener(this);
		// The adapter must be attached before GetInfo so the later notify refreshes the list that
		// shows datalist.
		init();
		GetInfo();
	}
	private void init(){
		adapter=new HomeFragmentAdapter(datalist, getActivity());
		listVie.setAdapter(adapter);
	}
	/**
	 * Loads the message list of the current user.
	 */
	private void GetInfo(){
		new Thread(){
			public void run() {
				HttpUtils http=new HttpUtils();
				RequestParams params=new RequestParams();
				params.addBodyParameter("userId", userId);
				http.send(HttpRequest.HttpMethod.POST, "http://express.example/expressServer/getMessageList/", params,new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj=new JSONObject(responseInfo.result);
							boolean bFlag=obj.getBoolean("success");
							if (bFlag) {
								JSONArray array=obj.getJSONArray("data");
								// An empty data array adds a footer text row that cannot be
								// selected, so clicks on it never reach onItemClick.
								if (array.length()==0) {
									TextView testview=new TextView(activity);
									testview.setText("\u5df2\u52a0\u8f7d\u5168\u90e8\u6570\u636e");
									testview.setTextColor(Color.BLACK);
									listVie.addFooterView(testview, null, false);
								}
								// Items are appended without clearing datalist first; if one item
								// lacks a key, getString throws, items added before it stay and no
								// refresh message is sent.
								for(int i=0;i<array.length();i++){
									JSONObject json=array.getJSONObject(i);
									HashMap<String, String> map=new HashMap<String, String>();
									map.put("num", json.getString("num"));
									map.put("title", json.getString("title"));
									map.put("messageId", json.getString("messageId"));
									datalist.add(map);
								}
								// The what value 1 is not checked; the handler only calls
								// notifyDataSetChanged.
								handler.sendEmptyMessage(1);
							}
							else{
								Toast.makeText(activity, "\u83b7\u53d6\u4fe1\u606f\u5f02\u5e38", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					};
					
					@Override
					public void onFailure(HttpException error, String msg) {
						
					}
				});
			};
		}.start();
	}
	
	@Override
	public void onClick(View v) {
		// Every button needs a logged-in user; GetPhoneNo shows its own toast when there is none,
		// and then nothing else happens.
		boolean bFlagTelephone=GetPhoneNo();
		if (bFlagTelephone) {
			// isOPen is true when either GPS or network location is on, so the GPS toast below
			// appears only when both are off; the btnWsxbs and btnQrsj cases ignore this flag.
			boolean bFlag=isOPen(getActivity());
			switch (v.getId()) {
			case R.id.btnBsfj:
				if (bFlag==false) {
					Toast.makeText(getActivity(), "GPS\u529f\u80fd\u672a\u5f00\u542f\uff0c\u8bf7\u5f00\u542fGPS\u529f\u80fd\u540e\u64cd\u4f5c\u3002", Toast.LENGTH_SHORT).show();
				}
				else {
					intent=new Intent(getActivity(), Helper.class);
					startActivity(intent);
				}
				break;
			case R.id.btnWsxbs:
				getUserState();
				break;
			case R.id.btnQrsj:
				intent=new Intent(getActivity(), AffirmAddressee.class);
				// The "code" extra is passed as the string "1", not an int.
				intent.putExtra("code", "1");
				startActivity(intent);
				break;
			case R.id.btnBssj:
				if (bFlag==false) {
					Toast.makeText(getActivity(), "GPS\u529f\u80fd\u672a\u5f00\u542f\uff0c\u8bf7\u5f00\u542fGPS\u529f\u80fd\u540e\u64cd\u4f5c\u3002", Toast.LENGTH_SHORT).show();
				}
				else {
					intent=new Intent(getActivity(),Receive.class);
					startActivity(intent);
					}
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// position indexes datalist directly, which holds because only a footer is ever added.
		HashMap<String, String> hm=datalist.get(position);
		Intent intent=new Intent(getActivity(), MessageDetail.class);
		intent.putExtra("messageId", hm.get("messageId"));
		intent.putExtra("num", hm.get("num"));
		startActivity(intent);
	}
	/**
	 * Fetches the helper authentication state and opens the matching screen.
	 */
	private void getUserState(){
		new Thread(){
			public void run() {
				HttpUtils http=new HttpUtils();
				RequestParams params=new RequestParams();
				params.addBodyParameter("userId", userId);
				http.send(HttpRequest.HttpMethod.POST, "http://express.example/expressServer/getUserState/",params,new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj=new JSONObject(responseInfo.result);
							boolean bFlag=obj.getBoolean("success");
							if (bFlag==true) {
								// Both values are kept in fields because the dialog's button
								// listener reads them later, after this callback has returned.
								authenticationState=obj.getJSONObject("data").getString("authenticationState");
								reason=obj.getJSONObject("data").getString("reason");
									// "0" goes to NewsOrders after a location check, "3" opens
									// IamHelper at once, and any other state shows a dialog whose
									// confirm button opens IamHelper; a state other than "1" or
									// "2" gets a dialog with no title or message.
									if ("0".equals(authenticationState)) {
										// authenticated
										boolean bFlagGps = isOPen(getActivity());
										if (bFlagGps == false) {
											Toast.makeText(getActivity(), "GPS\u529f\u80fd\u672a\u5f00\u542f\uff0c\u8bf7\u5f00\u542fGPS\u529f\u80fd\u540e\u64cd\u4f5c\u3002", Toast.LENGTH_SHORT).show();
										} else {
											// latitude and longitude stay 0.0 until
											// MyLocationListener receives a fix.
											String la=String.valueOf(latitude);
											String lo=String.valueOf(longitude);
											if ((la.equals("") || la==null) && (lo.equals("") || lo==null)) {
												Toast.makeText(getActivity(), "\u83b7\u53d6\u7ecf\u7eac\u5ea6\u5931\u8d25", Toast.LENGTH_SHORT).show();
											}
											else {
												intent=new Intent(getActivity(), NewsOrders.class);
												startActivity(intent);
										}
									}
								}
								else {
									if (authenticationState.equals("3")) {
										intent=new Intent(activity,IamHelper.class);
										intent.putExtra("authenticationState", authenticationState);
										intent.putExtra("userId", userId);
										startActivity(intent);
									}
									else {
										AlertDialog.Builder builder=new AlertDialog.Builder(activity);
										if (authenticationState.equals("1")) {
											builder.setTitle("\u4fe1\u606f\u5ba1\u6838\u4e2d");
											builder.setMessage("\u4fe1\u606f\u5ba1\u6838\u4e2d,\u662f\u5426\u8fdb\u5165!");
										}
										else if (authenticationState.equals("2")) {
											builder.setTitle("\u5ba1\u6838\u672a\u901a\u8fc7");
											builder.setMessage("\u5ba1\u6838\u672a\u901a\u8fc7,\u8bf7\u91cd\u65b0\u63d0\u4ea4\u4fe1\u606f!\n"+reason);
										}
										
										builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
											
											@Override
											public void onClick(DialogInterface dialog, int which) {
												intent=new Intent(activity,IamHelper.class);
												intent.putExtra("authenticationState", authenticationState);
												intent.putExtra("userId", userId);
												startActivity(intent);
											}
										}).setNegativeButton("\u53d6\u6d88", null).create().show();
									}
								}
							}
							else {
								Toast.makeText(activity, "\u83b7\u53d6\u4fe1\u606f\u5f02\u5e38", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						
					}
				});
			};
		}.start();
	}
	/**
	 * The banner is stopped here and in onStop and onDestroy, and restarted in onResume only when
	 * it is not already scrolling.
	 */
	@Override
	public void onPause() {
		bl.stopScroll();
		super.onPause();
	}
	@Override
	public void onResume() {
		if(bl.isScrolling()==false){
			bl.startScroll();
		}
		super.onResume();
	}
	@Override
	public void onStop() {
		bl.stopScroll();
		super.onStop();
	}
	@Override
	public void onDestroy() {
		bl.stopScroll();
		// Stops the location updates started in onActivityCreated.
		mLocationClient.stop();
		super.onDestroy();
	}
	/**
	 * Reads the preference again on each call instead of using the userId field, so a login saved
	 * after the view was created is seen here.
	 */
	public boolean GetPhoneNo(){
		boolean bFlag=false;
		String userId=getActivity().getSharedPreferences("test", Context.MODE_PRIVATE).getString("userId", "");
		// Because getString has a non-null default, the empty check is what decides the result
		// here.
		if ( "".equals(userId) || userId==null) {
			Toast.makeText(getActivity(), "\u8bf7\u767b\u5f55\u540e\u4f7f\u7528\u8be5\u529f\u80fd", Toast.LENGTH_SHORT).show();
		}
		else {
			bFlag=true;
		}
		return bFlag;
	}
	/**
	 * Either provider being enabled counts as on; an example is GPS off with network on, which
	 * returns true.
	 */
	public static final boolean isOPen(final Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (gps || network) {
			return true;
		}
		return false;
	}
	/**
	 * Runs on each fix, every 900000 ms as set in onActivityCreated; a null location leaves the
	 * last saved coordinates unchanged.
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				longitude = location.getLongitude();
				// The fields feed getUserState, while the preferences keep the values as strings;
				// commit writes them before returning.
				latitude = location.getLatitude();
				// NewsOrders sends the courier's position from these prefs
				activity.getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("longitude", String.valueOf(longitude))
						.putString("latitude", String.valueOf(latitude)).commit();
			}
		}
	}
}
