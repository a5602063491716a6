/*
 * A fragment for requesting an express pickup: the user fills in one or more parcel rows, and the
 * form posts them to the server with the sender details and the device location. onCreateView
 * builds a list whose footer holds the back, add-parcel and submit buttons. onActivityCreated
 * starts periodic location updates, then init loads the parcel-type dropdown and seeds the list
 * with one empty row. onClick validates every row, starts image uploads and sends the request.
 * onActivityResult feeds cropped goods photos and returned consignee details back into adapter
 * rows. The host activity must implement lastStepClickListener, because onAttach casts it.
 */
package com.teltefen.express.amfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.amadapter.PackageListAdapter;
import com.teltefen.express.beans.CodeBean;
import com.teltefen.express.beans.ParceBean;
import com.teltefen.express.common.control.SendPackageListView;
import com.teltefen.express.common.imgupload.FileUtil;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请快件
 *
 */
@SuppressLint("InflateParams")
public class FastFreightDetails extends Fragment implements View.OnClickListener {
	// 定位获取包裹精度纬度
		public BDLocationListener myListener = new MyLocationListener();
		/**
		 * Created in onActivityCreated and stopped in onDestroy; it stays null until the
		 * fragment's activity exists.
		 */
		public LocationClient mLocationClient = null;
		/**
		 * Written by MyLocationListener on each fix; until the first fix both stay 0.0, and that
		 * value is what gets submitted.
		 */
		double longitude;// 经度
		double latitude; // 纬度
	
	/**
	 * Row index that the next cropped image is attached to in onActivityResult; it must point at
	 * the target row before the crop result arrives.
	 */
	public int imageIndex;
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult; END is the crop step
	 * that follows both pick and take.
	 */
	private static final int REQUESTCODE_PICK = 0;// 相册选图标记
	private static final int REQUESTCODE_TAKE = 1;// 相机拍照标记
	private ImageView lastStep;// 上一步
	private static final int END = 2;// 裁剪的标记
	/**
	 * The camera result is read from this name at the external storage root before cropping.
	 */
	private  String IMAGE_FILE_NAME = "hctp.jpg";// 照片文件名
	private SimpleAdapter simp;
	/**
	 * Holds one ParceBean per form row; it receives this fragment and the dropdown adapter so rows
	 * can reach both.
	 */
	private PackageListAdapter<ParceBean> adapter;// 添加快件时传进去的bean
	private SendPackageListView parcelInfoList;// listview

	private View parcelInfoView, asbView;
	private Context context;
	private RelativeLayout addParcel;// 添加包裹框
	private ImageView fastSend;// 快件申请

	/**
	 * Set in onAttach; used only by the back button.
	 */
	private lastStepClickListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both layouts are inflated without a parent; asbView becomes the list footer, added here
		// before init calls setAdapter.
		parcelInfoView = inflater.inflate(R.layout.fast_freight_details_yx,
				null);
		asbView = inflater.inflate(R.layout.fast_item, null);
		parcelInfoList = (SendPackageListView) parcelInfoView
				.findViewById(R.id.addPackAgeList);
		lastStep = (ImageView) asbView.findViewById(R.id.lastStep);
		fastSend = (ImageView) asbView.findViewById(R.id.fastSend);
		addParcel = (RelativeLayout) asbView.findViewById(R.id.addPackageFast);
		parcelInfoList.addFooterView(asbView);
		return parcelInfoView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		try{
			super.onActivityCreated(savedInstanceState);
			this.context = getActivity();
			// Location requests repeat every 180000 ms (3 minutes) in high-accuracy mode with GPS,
			// returning bd09ll coordinates.
			mLocationClient = new LocationClient(getActivity()); 
			mLocationClient.registerLocationListener(myListener); // 注册监听函数
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
			option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
			option.setScanSpan(180000);// 设置发起定位请求的间隔时间为180000ms
			// 补充信息设置
			option.setIsNeedAddress(true);// 显示缺省地址信息
			option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
			option.setOpenGps(true);// 打开GPS模式
			mLocationClient.setLocOption(option);
			mLocationClient.start();
			// init runs after location has started; any exception in this setup is logged and
			// shown as a short toast.
			init();
		}catch(Exception ex){
			ex.printStackTrace();
			Toast.makeText(getActivity(), "Error!", Toast.LENGTH_SHORT).show();
		}
	}

	public void init() {
		try{
			// The code-list request is asynchronous; simp is built just below on the same
			// listCompany list, so rows the callback adds appear after its notifyDataSetChanged.
			GetCodeList();
			// 设置监听事件
			lastStep.setOnClickListener(this);
			fastSend.setOnClickListener(this);
			addParcel.setOnClickListener(this);
			// 下拉选择框的适配器
			simp = new SimpleAdapter(getActivity(), listCompany,
					R.layout.listmaps_item, // ListItem的XML实现
					// 动态数组中与条目对应的键
					new String[] { "listmaps_code",
							"listmaps_values" },
					// 条目XML文件里面的两个TextView ID
					new int[] { R.id.listmaps_code,R.id.listmaps_values });// 设置下拉框的值
					simp.setDropDownViewResource(R.layout.listmaps_item);
	
					adapter = new PackageListAdapter<ParceBean>(context,
							R.layout.listview_item, this,simp);// 下拉框数据
					// Seeds the form with one blank parcel row.
					adapter.add(new ParceBean());
					parcelInfoList.setAdapter(adapter);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement lastStepClickListener.
		listener = (lastStepClickListener) activity;
	}

	@Override
	public void onDestroy() {
		mLocationClient.stop();
		super.onDestroy();
	}

	public interface lastStepClickListener {
		public void OnItemClick(String code);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addPackageFast:// 添加包裹
			// A new row defaults its parcel type to the code of the first dropdown entry, or uses
			// the no-argument bean while the code list is still empty.
			adapter.add(simp.getCount() == 0 ? new ParceBean()
					: new ParceBean(((Map<?, ?>) simp.getItem(0)).get("listmaps_code").toString()));
			break;
		case R.id.lastStep:// 返回上一步
			if (listener != null) {
				// Tells the host to go back, passing the code "1".
				listener.OnItemClick("1");// 返回的代码
			}
			break;
		case R.id.fastSend:// 快件申请
			List<ParceBean> list = adapter.getDataList();
			String weight, name, phone, address;
			// Checks run row by row in the order weight, name, phone, address; the first failure
			// shows a toast and aborts the whole submission.
			for (ParceBean item : list) {
                weight = item.getWeight();
				if (weight == null || weight.equals("")) {
					fastSend.setClickable(true);
					Toast.makeText(getActivity(), "请填写重量", Toast.LENGTH_SHORT)
							.show();
					return;
				} else if (weight.substring(0, 1).equals("0")) {
					fastSend.setClickable(true);
					Toast.makeText(getActivity(), "重量不能小于等于0",
							Toast.LENGTH_SHORT).show();
					return;
				}
                name = item.getConsigneeName();
				if (name == null || name.equals("")) {
					Toast.makeText(getActivity(), "请填写收件人姓名",
							Toast.LENGTH_SHORT).show();
					fastSend.setClickable(true);
					return;
				}
                phone = item.getConsigneePhone();
				if (phone == null || phone.equals("")) {
					Toast.makeText(getActivity(), "请填写收件人电话",
							Toast.LENGTH_SHORT).show();
					fastSend.setClickable(true);
					return;
				} else if (!onCheckPhone(phone)) {
					fastSend.setClickable(true);
					Toast.makeText(getActivity(), "手机号码格式错误",
							Toast.LENGTH_SHORT).show();
					return;
				}
                address = item.getConsigneeAddress();
				if (address == null || address.equals("")) {
					Toast.makeText(getActivity(), "请填写收件人地址",
							Toast.LENGTH_SHORT).show();
					fastSend.setClickable(true);
					return;
				}
			}
			// Disabled until a response or failure callback re-enables it, so the request cannot
			// be sent twice meanwhile.
			fastSend.setClickable(false);
			HttpUtils http = new HttpUtils();
			RequestParams params = new RequestParams();
			// 获取前一页传过来的参数
			SharedPreferences sp = getActivity().getSharedPreferences(
					"test", Context.MODE_PRIVATE);
			String deliverName = sp.getString("deliverName", "");
			String deliverPhone = sp.getString("deliverPhone", "");
			String deliverAddress = sp
					.getString("deliverAddress", "");
			String deliverTime = sp.getString("deliverTime", "");
			String endTime = sp.getString("endTime", "");
			// 添加post请求的body
			params.addBodyParameter("userId", sp.getString("userId", ""));
			params.addBodyParameter("deliverTime", deliverTime);
			params.addBodyParameter("endTime", endTime);
			params.addBodyParameter("deliverName", deliverName);
			params.addBodyParameter("deliverPhone", deliverPhone);
			params.addBodyParameter("deliverAddress", deliverAddress);
			// 准备一份json数组放到parcelInfoList中（先清空上次提交的）
			productList.clear();
			for (ParceBean parcelInfo : list) {
				Map<String, String> map = new HashMap<String, String>();
				// A fresh random name per row; it is used only when that row has a goods image.
				String imageName = UUID.randomUUID().toString() + ".jpg";// 生成一个唯一的文件名
				map.put("weight", parcelInfo.getWeight());
				map.put("sketch", parcelInfo.getSketch());
				map.put("consigneeName", parcelInfo.getConsigneeName());
				map.put("consigneePhone", parcelInfo.getConsigneePhone());
				map.put("consigneeAddress", parcelInfo.getConsigneeAddress());
				map.put("parceType", parcelInfo.getParceType());
				productList.add(map);

				// The row's map names the image, while the bitmap itself is saved to a file and
				// uploaded in a separate request that this submission does not wait for.
				if (parcelInfo.getGoodsImg() != null) {
					map.put("goodsImg", imageName);
					BitmapDrawable bd = (BitmapDrawable) parcelInfo
							.getGoodsImg(); // 强制转换
					Bitmap bm = bd.getBitmap();
					// 将图片保存并上传
					String urlpath = FileUtil.saveFile(getActivity(), imageName,
							bm);
					uploadFile(urlpath);
				}
			}

			// 添加至body里面
			params.addBodyParameter("parcelInfoList", productList);
			// Coordinates are sent as their string form, for example "0.0" before any fix.
			params.addBodyParameter("longitude",longitude+"");
			params.addBodyParameter("latitude",latitude+"");

			// 创建HttpUtils请求方法
			http.send(HttpRequest.HttpMethod.POST,
					"http://express-server.example/expressServer/sendExpress/", params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							fastSend.setClickable(true);
							Toast.makeText(context, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								JSONObject obj = new JSONObject(
										responseInfo.result);
								// A missing "success" key throws JSONException, which lands in the
								// catch below as a failed send.
								boolean bFlag = obj.getBoolean("success");
								if (bFlag) {
									Toast.makeText(context, "发件成功",
											Toast.LENGTH_SHORT).show();
									fastSend.setClickable(true);
									((Activity) context).finish();
								} else if (!bFlag) {
									fastSend.setClickable(true);
									Toast.makeText(context, "发件失败",
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								fastSend.setClickable(true);
								Toast.makeText(context, "发件失败",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
			break;
		}

	}

	/**
	 * Filled by the GetCodeList callback and read by simp, so both share this one list.
	 */
	private List<Map<String, Object>> listCompany = new ArrayList<Map<String, Object>>();
	List<Map<String, String>> productList = new ArrayList<Map<String, String>>();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUESTCODE_PICK:// 直接从相册获取
			try {
				// When the picker is cancelled, data is null; the resulting NullPointerException
				// is caught and no crop starts.
				startPhotoZoom(data.getData());
			} catch (NullPointerException e) {
				e.printStackTrace();// 用户点击取消操作
			}
			break;

		case REQUESTCODE_TAKE:// 调用相机拍照
			// The camera wrote its photo to this file at the external storage root; it is passed
			// on to the crop step.
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/" + IMAGE_FILE_NAME);
			startPhotoZoom(Uri.fromFile(temp));
			break;

		case END:// 取得裁剪后的图片
			if (data != null) {
				Drawable drawable = setPicToView(data);
				// The cropped image replaces the goods image of row imageIndex, then the list
				// redraws.
				adapter.getItem(imageIndex).setGoodsImg(drawable);
				adapter.notifyDataSetChanged();
			}
			break;
		}
		// Checked after the switch for any request; code 9 with result 2 returns consignee
		// details, and the "Index" extra is a string parsed into the row number to update.
		if (requestCode == 9 && resultCode == 2) {
			String consigneeName = data.getStringExtra("ConsigneeName");
			String consigneePhone = data.getStringExtra("ConsigneePhone");
			String consigneeAddress = data.getStringExtra("ConsigneeAddress");
			int index = Integer.valueOf(data.getStringExtra("Index"));
			adapter.getItem(index).setConsigneeName(consigneeName);
			adapter.getItem(index).setConsigneePhone(consigneePhone);
			adapter.getItem(index).setConsigneeAddress(consigneeAddress);
			adapter.notifyDataSetChanged();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	// 调用系统裁剪
	public void startPhotoZoom(Uri uri) {
		// Asks the system crop activity for a 1:1 crop scaled to 300x300, returned in the result
		// extras under "data".
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, END);
	}

	// 将裁剪得到的图片转换为Drawable
	private Drawable setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		// Stays null when the result has no extras, so the row's image is then set to null.
		BitmapDrawable drawable = null;
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			drawable = new BitmapDrawable(null, photo);
		}
		return drawable;
	}

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null fixes are ignored, keeping the last known coordinates.
			if (location != null) { 
				longitude = location.getLongitude();
				latitude = location.getLatitude();
			}
		}

	}
    /**
     * 验证电话号码
     */
	public boolean onCheckPhone(String strphone) {
		// Accepts 11 digits starting 13x, 15x other than 154, or 18x; "13812345678" matches, while
		// "15412345678" and "1381234567" do not.
		String regExp = "^((13[0-9])|(15[^4,\\D])|(18[0,1-9]))\\d{8}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(strphone);
		return m.matches();
	}
	private void uploadFile(final String strFilePath) {

		// The upload runs from a new thread, and its toasts use getActivity from the callbacks.
		new Thread() {
			public void run() {
				// 创建HttpUtils请求方法
				HttpUtils http = new HttpUtils();
				// 准备请求参数
				RequestParams params = new RequestParams();
				File file = new File(strFilePath);

				// 添加执行参数
				params.addBodyParameter("image", file);

				// 执行请求
				http.send(HttpRequest.HttpMethod.POST,
						"http://express-server.example/expressServer/uploadFile/", params,
						new RequestCallBack<String>() {
							// 请求成功执行
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {

								try {
									JSONObject obj = new JSONObject(responseInfo.result);
									boolean success = obj.getBoolean("success");

									if (!success) {
										Toast.makeText(getActivity(), "图片上传异常",
												Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									Toast.makeText(getActivity(), "系统异常", Toast.LENGTH_SHORT)
											.show();
								}
							}

							// 请求失败执行
							@Override
							public void onFailure(HttpException error, String msg) {
								Toast.makeText(getActivity(), "图片上传失败!!",
										Toast.LENGTH_SHORT).show();
							}
						});
			};
		}.start();

	}
	


	/**
	 * Requests code list "50" and fills the dropdown; a network failure is silently ignored,
	 * leaving the dropdown empty.
	 */
	private void GetCodeList() {
		// 创建HttpUtils对象
		HttpUtils http = new HttpUtils();
		// 准备网络参数
		RequestParams params = new RequestParams();
		// 添加网络参数
		params.addBodyParameter("code", "50");
		// 执行网络连接
		http.send(HttpRequest.HttpMethod.POST,
				"http://express-server.example/expressServer/getCodeList/", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							boolean success = obj.getBoolean("success");
							if (success) {
								//这里将得到的json格式转换为javaBean
								List<CodeBean> codes= JSON.parseArray(obj.get("data")
										.toString(), CodeBean.class);
								for (CodeBean cc : codes) {
									// 创建map对象
									Map<String, Object> map = new HashMap<String, Object>();
									// 存入map对象
									map.put("listmaps_code", cc.getCode());
		                          	map.put("listmaps_values",cc.getValue());
									// 存入listmap对象
									listCompany.add(map);
								}
								// 刷新下拉框数据
								simp.notifyDataSetChanged();
							} else {
								Toast.makeText(getActivity(), "获取数据异常",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

	}

}
