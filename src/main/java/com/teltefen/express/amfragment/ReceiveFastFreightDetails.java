/*
 * Collects the package and recipient details for a receive-for-me order and hands off to the next
 * step. After onCreateView binds the form, onActivityCreated wires a spinner to listCompany and
 * fills it through GetCodeList, and onAttach keeps the host activity as a step listener. Tapping
 * the photo opens a picker popup. The camera or gallery result goes through startPhotoZoom to a
 * 300x300 crop, whose bitmap is held in photo. Next step checks the fields in order, saves and
 * uploads any photo, writes every value to the shared "test" preferences file, and then tells the
 * host to move on.
 */
package com.teltefen.express.amfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.beans.CodeBean;
import com.teltefen.express.common.imgupload.FileUtil;
import com.teltefen.express.common.imgupload.SelectPicPopupWindow;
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

import org.json.JSONObject;

/**
 * 帮我收件：填写包裹及收件人信息
 */
@SuppressLint("InflateParams")
public class ReceiveFastFreightDetails extends Fragment implements View.OnClickListener {

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them, so each must
	 * stay distinct.
	 */
	private static final int REQUESTCODE_PICK = 0;// 相册选图标记
	private static final int REQUESTCODE_TAKE = 1;// 相机拍照标记
	private static final int END = 2;// 裁剪的标记
	/**
	 * Name of the camera output file in the external storage root. The take branch and
	 * onActivityResult both build the path from this name, so they must agree.
	 */
	private String IMAGE_FILE_NAME = "hctp.jpg";// 照片文件名

	private EditText receiveFastWseight;// 重量
	private EditText receiveConsigneeName;// 收件人姓名
	private EditText receiveConsigneePhone;// 收件人电话
	private EditText receiveConsigneeAddress;// 收件人地址
	private Spinner receiveFastFreightType;// 包裹类型
	private EditText receiveBriefDescription;// 简要描述
	private ImageView receiveFastPhoto;// 包裹照片
	private Button receiveHelperNextStep;// 下一步
	private View view;

	private SimpleAdapter simp;
	/**
	 * Backing list for the spinner adapter; each entry maps the keys listmaps_code and
	 * listmaps_values, which the adapter and the selection listener read.
	 */
	private List<Map<String, Object>> listCompany = new ArrayList<Map<String, Object>>();
	/**
	 * Holds the code of the selected spinner entry; it stays empty until a selection event fires
	 * and is saved as it is.
	 */
	private String type = "";// 选中的包裹类型
	/**
	 * Set only from the crop result. If it is still null at next step, no file is saved or
	 * uploaded and photoName is saved as empty.
	 */
	private Bitmap photo;// 裁剪后的照片
	private SelectPicPopupWindow menuWindow;
	/**
	 * The host activity, cast in onAttach; it is told about the step change after the form is
	 * saved.
	 */
	private ReceiveAddresserInfo.lastStepClickListeners listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because the photo popup is positioned against this root view.
		view = inflater.inflate(R.layout.receive_fast_freight_details, null);
		receiveFastWseight = (EditText) view.findViewById(R.id.receiveFastWseight);
		receiveConsigneeName = (EditText) view.findViewById(R.id.receiveConsigneeName);
		receiveConsigneePhone = (EditText) view.findViewById(R.id.receiveConsigneePhone);
		receiveConsigneeAddress = (EditText) view.findViewById(R.id.receiveConsigneeAddress);
		receiveFastFreightType = (Spinner) view.findViewById(R.id.receiveFastFreightType);
		receiveBriefDescription = (EditText) view.findViewById(R.id.receiveBriefDescription);
		receiveFastPhoto = (ImageView) view.findViewById(R.id.receiveFastPhoto);
		receiveHelperNextStep = (Button) view.findViewById(R.id.receiveHelperNextStep);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 下拉选择框的适配器
		simp = new SimpleAdapter(getActivity(), listCompany,
				R.layout.listmaps_item,
				new String[] { "listmaps_code", "listmaps_values" },
				new int[] { R.id.listmaps_code, R.id.listmaps_values });
		// The adapter starts empty. GetCodeList fills listCompany later and calls
		// notifyDataSetChanged on simp, so the adapter must exist before that call.
		simp.setDropDownViewResource(R.layout.listmaps_item);
		receiveFastFreightType.setAdapter(simp);
		receiveFastFreightType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Reads the code, not the displayed value, from the selected map, so type holds
				// whatever the server sent as code.
				type = ((Map<?, ?>) parent.getSelectedItem()).get("listmaps_code").toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Called after simp is created, because the response handler notifies the adapter.
		GetCodeList();
		receiveFastPhoto.setOnClickListener(this);
		receiveHelperNextStep.setOnClickListener(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ReceiveAddresserInfo.lastStepClickListeners, otherwise
		// this cast throws ClassCastException when the fragment attaches.
		listener = (ReceiveAddresserInfo.lastStepClickListeners) activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.receiveFastPhoto:// 拍照
			menuWindow = new SelectPicPopupWindow(getActivity(), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup closes before either choice is acted on, and also for taps on ids
					// not handled below.
					menuWindow.dismiss();
					switch (v.getId()) {
					case R.id.takePhotoBtn:// 拍照
						Intent intentFromCapture = new Intent("android.media.action.IMAGE_CAPTURE");
						// The camera writes the full-size picture to this file; onActivityResult
						// rebuilds the same path to crop it.
						File path = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
						intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(path));
						startActivityForResult(intentFromCapture, REQUESTCODE_TAKE);
						break;
					case R.id.pickPhotoBtn:// 相册选择图片
						Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
						intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(intentFromGallery, REQUESTCODE_PICK);
						break;
					}
				}
			});
			// Shown at the bottom centre, anchored to the fragment's root view.
			menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.receiveHelperNextStep:// 下一步
			String weight = receiveFastWseight.getText().toString();
			String name = receiveConsigneeName.getText().toString();
			String phone = receiveConsigneePhone.getText().toString();
			String address = receiveConsigneeAddress.getText().toString();
			// Checks run top to bottom and stop at the first failure with a toast; nothing is
			// saved until all of them pass.
			if (weight.equals("")) {
				Toast.makeText(getActivity(), "请填写重量", Toast.LENGTH_SHORT).show();
			} else if (weight.substring(0, 1).equals("0")) {
				Toast.makeText(getActivity(), "重量不能小于等于0", Toast.LENGTH_SHORT).show();
			} else if (name.equals("")) {
				Toast.makeText(getActivity(), "请填写收件人姓名", Toast.LENGTH_SHORT).show();
			} else if (phone.equals("")) {
				Toast.makeText(getActivity(), "请填写收件人电话", Toast.LENGTH_SHORT).show();
			} else if (!onCheckPhone(phone)) {
				Toast.makeText(getActivity(), "手机号码格式错误", Toast.LENGTH_SHORT).show();
			} else if (address.equals("")) {
				Toast.makeText(getActivity(), "请填写收件人地址", Toast.LENGTH_SHORT).show();
			} else {
				String photoName = "";
				if (photo != null) {
					// 将图片保存并上传
					photoName = UUID.randomUUID().toString() + ".jpg";
					// A random UUID name gives each submission's image its own file; the same name
					// is written to preferences below.
					String urlpath = FileUtil.saveFile(getActivity(), photoName, photo);
					// The upload runs in the background. Preferences are written and the host is
					// advanced without waiting for it, so its outcome shows only as a toast.
					uploadFile(urlpath);
				}
				// 保存到本地，发件人页面提交时读取
				SharedPreferences sp = getActivity().getSharedPreferences("test", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("receiveWeight", weight);
				editor.putString("receiveDeliverName", name);
				editor.putString("receiveDeliverPhone", phone);
				editor.putString("receiveDeliverAddress", address);
				editor.putString("type", type);
				editor.putString("receiveBriefDescription", receiveBriefDescription.getText().toString());
				editor.putString("photoName", photoName);
				// commit writes synchronously, so the values are on disk before the host is told
				// to switch steps.
				editor.commit();
				// Guards against a missing listener; it is assigned only in onAttach.
				if (listener != null) {
					listener.OnItemClick("2");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is not read; the branches depend on the returned data and on the camera
		// file instead.
		switch (requestCode) {
		case REQUESTCODE_PICK:// 直接从相册获取
			try {
				// A cancelled gallery pick returns null data, which throws here and is caught, so
				// no crop starts.
				startPhotoZoom(data.getData());
			} catch (NullPointerException e) {
				e.printStackTrace();// 用户点击取消操作
			}
			break;
		case REQUESTCODE_TAKE:// 调用相机拍照
			File temp = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
			// The picture is read from the fixed file the camera was told to write, so the
			// returned data is not needed.
			startPhotoZoom(Uri.fromFile(temp));
			break;
		case END:// 取得裁剪后的图片
			// The cropper returns the bitmap in the "data" extra because startPhotoZoom asks for
			// return-data.
			if (data != null && data.getExtras() != null) {
				photo = data.getExtras().getParcelable("data");
				receiveFastPhoto.setImageBitmap(photo);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 调用系统裁剪
	public void startPhotoZoom(Uri uri) {
		// Asks the system crop activity for a square 1:1 selection scaled to 300x300 and returned
		// inline as a bitmap, with request code END.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, END);
	}

	/**
	 * 验证电话号码
	 */
	public boolean onCheckPhone(String strphone) {
		// Accepts exactly 11 digits beginning 13, 15 or 18, within the limits in the brackets:
		// "13812345678" matches, "15412345678" does not, and any other length fails because the
		// pattern is anchored at both ends.
		String regExp = "^((13[0-9])|(15[^4,\\D])|(18[0,1-9]))\\d{8}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(strphone);
		return m.matches();
	}

	/**
	 * Sends the saved image file as the multipart field "image" from a new thread. A success flag
	 * of false, an unparsable body and a network failure each show their own toast.
	 */
	private void uploadFile(final String strFilePath) {
		new Thread() {
			public void run() {
				HttpUtils http = new HttpUtils();
				RequestParams params = new RequestParams();
				params.addBodyParameter("image", new File(strFilePath));
				http.send(HttpRequest.HttpMethod.POST,
						"http://express-server.example/expressServer/uploadFile/", params,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
									JSONObject obj = new JSONObject(responseInfo.result);
									if (!obj.getBoolean("success")) {
										Toast.makeText(getActivity(), "图片上传异常", Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									Toast.makeText(getActivity(), "系统异常", Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								Toast.makeText(getActivity(), "图片上传失败!!", Toast.LENGTH_SHORT).show();
							}
						});
			};
		}.start();
	}

	/**
	 * 获取包裹类型
	 */
	private void GetCodeList() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// Posts code=50; the data array in the response becomes the spinner entries.
		params.addBodyParameter("code", "50");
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
							if (obj.getBoolean("success")) {
								// fastjson maps each element of data to a CodeBean through its
								// setters.
								List<CodeBean> codes = JSON.parseArray(obj.get("data").toString(), CodeBean.class);
								for (CodeBean cc : codes) {
									Map<String, Object> map = new HashMap<String, Object>();
									map.put("listmaps_code", cc.getCode());
									map.put("listmaps_values", cc.getValue());
									// Entries are appended to listCompany, not replacing what it
									// already holds.
									listCompany.add(map);
								}
								// Tells the spinner to redraw with the new entries.
								simp.notifyDataSetChanged();
							} else {
								Toast.makeText(getActivity(), "获取数据异常", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
}
