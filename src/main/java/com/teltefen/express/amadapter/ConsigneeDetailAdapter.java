/*
 * Binds parcel records into list rows showing the sender, receiver, courier, goods image, type and
 * weight, and lets the user act on each row. getView inflates a row once, keeps its child views in
 * a ViewHolder stored as the view's tag, and on every call rebinds the text and reattaches click
 * listeners for the item at that position. Each call icon opens a confirmation dialog and then
 * places a phone call. Rows whose id is "1" can be rated and confirmed, which posts the parcel id
 * and score to the server; on a reply other than "999" the hosting Activity is closed with a
 * result.
 */
package com.teltefen.express.amadapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.teltefen.express.R;
import com.teltefen.express.amactivity.AffirmAddressee;
import com.teltefen.express.beans.ConsigneeInfo;
import com.teltefen.express.common.control.MyImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsigneeDetailAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this initial list with the caller's list, so the adapter reads the
	 * caller's list itself and shows changes to it after notifyDataSetChanged.
	 */
	private List<ConsigneeInfo> list = new ArrayList<ConsigneeInfo>();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Score from the most recent rating-bar change in any row, cut to an int. It starts at 0, and
	 * it is the value the confirm button of any row sends.
	 */
	int grade;

	public ConsigneeDetailAdapter(List<ConsigneeInfo> list, Context context) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Ids are only positions, so they do not stay stable when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// 此处使用ViewHolder是为了提高ListView的效率。
		ViewHolder holder;
		// A null convertView means there is no row to recycle. One is inflated with no parent, so
		// the root's XML layout params are not applied, and its children are cached so later
		// rebinds skip findViewById.
		if (convertView == null) {
			// 得到各个控件的对象
			convertView = inflater.inflate(R.layout.consignee_detail_adapter,
					null);
			holder = new ViewHolder();
			holder.detailDeliverName = (TextView) convertView
					.findViewById(R.id.detailDeliverName);
			holder.detailConsigneeName = (TextView) convertView
					.findViewById(R.id.detailConsigneeName);
			holder.detailDeliverTime = (TextView) convertView
					.findViewById(R.id.detailDeliverTime);
			holder.detailEndTime = (TextView) convertView
					.findViewById(R.id.detailEndTime);
			holder.detailDeliverPhone = (TextView) convertView
					.findViewById(R.id.detailDeliverPhone);
			holder.detailDeliverAddress = (TextView) convertView
					.findViewById(R.id.detailDeliverAddress);
			holder.detailRatingBar = (RatingBar) convertView
					.findViewById(R.id.detailRatingBar);
			holder.detailConsigneePhone = (TextView) convertView
					.findViewById(R.id.detailConsigneePhone);
			holder.detailConsigneeAddress = (TextView) convertView
					.findViewById(R.id.detailConsigneeAddress);
			holder.detailsAdapterCourierName = (TextView) convertView
					.findViewById(R.id.detailsAdapterCourierName);
			holder.detailsAdapterCourierPhone = (TextView) convertView
					.findViewById(R.id.detailsAdapterCourierPhone);
			holder.detailsAdapterCourierCompany = (TextView) convertView
					.findViewById(R.id.detailsAdapterCourierCompany);
			holder.detailAdapterGoodsImg = (MyImageView) convertView
					.findViewById(R.id.detailAdapterGoodsImg);
			holder.kdyTelPhone = (ImageView) convertView
					.findViewById(R.id.kdyTelPhone);
			holder.detailsAdapterParceType = (TextView) convertView
					.findViewById(R.id.detailsAdapterParceType);
			holder.detailAdapterWeight = (TextView) convertView
					.findViewById(R.id.detailAdapterWeight);
			holder.consigneeTelPhone = (ImageView) convertView
					.findViewById(R.id.consigneeTelPhone);
			holder.affirm = (ImageView) convertView.findViewById(R.id.affirm);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listeners below are set again on every bind because a recycled view would otherwise
		// still act on the item it showed before. The final map ties each click to the record at
		// this position.
		final ConsigneeInfo map = list.get(position);
		// This icon's dialog shows and dials getDeliverPhone().
		holder.consigneeTelPhone.setOnClickListener(new View.OnClickListener() {

			// 拨打电话
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context)
						.setMessage(map.getDeliverPhone())
						.setPositiveButton("呼叫",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// ACTION_CALL dials at once instead of opening the dialer.
										// startActivity can throw, for example a SecurityException
										// when the call permission is missing; any exception is
										// only printed, so the tap then does nothing visible.
										try {
											Intent intent = new Intent(
													Intent.ACTION_CALL,
													Uri.parse("tel:"
															+ map.getDeliverPhone()));
											context.startActivity(intent);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

								}).setNegativeButton("取消", null).show();
			}

		});
		// 快递员拨打电话

		holder.kdyTelPhone.setOnClickListener(new View.OnClickListener() {

			// 拨打电话
			@Override
			public void onClick(View v) {
				// Same dialog-then-call flow as above, using the courier phone.
				new AlertDialog.Builder(context)
						.setMessage(map.getCourierPhone())
						.setPositiveButton("呼叫",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										try {
											Intent intent = new Intent(
													Intent.ACTION_CALL,
													Uri.parse("tel:"
															+ map.getCourierPhone()));
											context.startActivity(intent);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

								}).setNegativeButton("取消", null).show();
			}

		});
		// getId must not be null, or equals throws. Ids other than "1" and "2" leave the rating
		// bar and confirm button as the recycled view had them.
		String id = map.getId();
		if (id.equals("1")) {
			// A view recycled from a "2" row is made rateable and confirmable again.
			holder.detailRatingBar.setIsIndicator(false);
			holder.affirm.setVisibility(View.VISIBLE);
			holder.detailRatingBar
					.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

						@Override
						public void onRatingChanged(RatingBar ratingBar,
								float rating, boolean fromUser) {
							// The cast drops the fraction, so 3.5 stars becomes 3.
							grade = (int) rating;
						}
					});

			holder.affirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String url = "http://express-server.example/expressServer/updateParcelInfo/";
					// A new HttpUtils is made for each tap. The request runs asynchronously, and
					// its callback arrives after getView has long returned.
					HttpUtils http = new HttpUtils();
					RequestParams params = new RequestParams();
					params.addBodyParameter("parcelId", map.getParcelId());
					// The score is sent as a decimal string, so grade 4 becomes "4", and it is "0"
					// if no bar has been changed yet.
					params.addBodyParameter("evaluationScores", grade + "");
					http.send(HttpRequest.HttpMethod.POST, url, params,
							new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException error,
										String msg) {
								}

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									JSONObject object;
									try {
										// The reply must be a JSON object with a "code" key. A
										// malformed body or a missing key throws JSONException,
										// which is only printed, so no toast appears and the
										// screen stays open.
										object = new JSONObject(responseInfo.result);
										String code = object.getString("code");
										// Only "999" is treated as an error; every other code
										// counts as received.
										if ("999".equals(code)) {
											Toast.makeText(context, "系统异常",
													Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(context, "已收货",
													Toast.LENGTH_SHORT).show();
											// The context must be the hosting Activity, or this
											// cast throws ClassCastException. That Activity gets
											// result code 21 with an intent naming AffirmAddressee
											// and is then finished, which hands the result back to
											// whatever started it for a result.
											Activity mParent = (Activity) context;
											Intent intent = new Intent(
													context,
													AffirmAddressee.class);
											mParent.setResult(21, intent);
											mParent.finish();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
							});
				}
			});
		} else if (id.equals("2")) {
			// Rated rows are read-only: the bar becomes an indicator, the confirm button is
			// removed from the layout, and the stored score is shown.
			holder.detailRatingBar.setIsIndicator(true);
			holder.affirm.setVisibility(View.GONE);
			holder.detailRatingBar.setRating(Float.valueOf(map.getEvaluationScores()));
		}
		// 将特定的值绑定到listView的组件中显示
		holder.detailDeliverName.setText(map.getDeliverName());
		holder.detailConsigneeName.setText(map.getConsigneeName());// 收货人姓名
		holder.detailDeliverTime.setText(map.getDeliverTime());
		holder.detailEndTime.setText(map.getEndTime());
		holder.detailDeliverPhone.setText(map.getDeliverPhone());
		holder.detailDeliverAddress.setText(map.getDeliverAddress());
		holder.detailConsigneePhone.setText(map.getConsigneePhone());
		holder.detailConsigneeAddress.setText(map.getConsigneeAddress());
		holder.detailsAdapterCourierName.setText(map.getCourierName());
		holder.detailsAdapterCourierPhone.setText(map.getCourierPhone());
		holder.detailsAdapterCourierCompany.setText(map.getCourierCompany());
		// 获取图片
		holder.detailAdapterGoodsImg.downloadpic("http://express-server.example/images/"
				+ map.getGoodsImg());
		holder.detailsAdapterParceType.setText(map.getParceType());
		// The weight gets a "kg" suffix by string concatenation, so "2.5" is shown as "2.5kg".
		holder.detailAdapterWeight.setText(map.getWeight() + "kg");
		return convertView;// 返回该View的对象
	}

	/**
	 * Child views of one row, found once at inflation and reused through the view's tag.
	 */
	private class ViewHolder {
		private TextView detailDeliverName;
		private TextView detailConsigneeName;
		private TextView detailDeliverTime;
		private TextView detailEndTime;
		private TextView detailDeliverPhone;
		private TextView detailDeliverAddress;
		private RatingBar detailRatingBar;
		private TextView detailConsigneePhone;
		private TextView detailConsigneeAddress;
		private TextView detailsAdapterCourierName;
		private TextView detailsAdapterCourierPhone;
		private TextView detailsAdapterCourierCompany;
		private MyImageView detailAdapterGoodsImg;
		private ImageView kdyTelPhone;
		private TextView detailsAdapterParceType;
		private TextView detailAdapterWeight;
		private ImageView consigneeTelPhone;
		private ImageView affirm;
	}
}
