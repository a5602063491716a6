/*
 * Shows each SendNewsDetailBean record as a row with the goods label, parcel type, weight,
 * consignee name, phone and address, a sketch text and a downloaded goods image. Each row also has
 * a phone icon that opens a confirmation dialog and can then place a call to that row's consignee.
 * Rows are recycled through a ViewHolder kept in the view's tag, so every getView call rebinds all
 * text, the image and the icon's click listener from the bean at that position. Here the consignee
 * phone number is shown in full.
 */
package com.teltefen.express.amadapter;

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
import android.widget.TextView;

import com.teltefen.express.R;
import com.teltefen.express.beans.SendNewsDetailBean;
import com.teltefen.express.common.control.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class NoSendDetailsAdapter extends BaseAdapter {
	private List<SendNewsDetailBean> list = new ArrayList<SendNewsDetailBean>();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * The list is kept by reference rather than copied, so the adapter's rows follow the caller's
	 * list.
	 */
	public NoSendDetailsAdapter(List<SendNewsDetailBean> list, Context context){
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A new row is inflated and its views looked up once; after that the holder comes back
		// from the tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.send_details_adapter, null); 
		    vh = new ViewHolder();
		    vh.sendDetailsAdapterGoods = (TextView)convertView.findViewById(R.id.sendDetailsAdapterGoods);
		    vh.sendDetailsAdapterParceType = (TextView)convertView.findViewById(R.id.sendDetailsAdapterParceType);
		    vh.sendDetailsAdapterWeight = (TextView)convertView.findViewById(R.id.sendDetailsAdapterWeight);
		    vh.sendDetailsAdapterConsigneeName = (TextView)convertView.findViewById(R.id.sendDetailsAdapterConsigneeName);
		    vh.sendDetailsAdapterConsigneePhone = (TextView)convertView.findViewById(R.id.sendDetailsAdapterConsigneePhone);
		    vh.sendDetailsAdapterConsigneeAddress = (TextView)convertView.findViewById(R.id.sendDetailsAdapterConsigneeAddress);
		    vh.telPhone = (ImageView)convertView.findViewById(R.id.telPhone);
		    vh.sendDetailsAdapterSketch = (TextView)convertView.findViewById(R.id.sendDetailsAdapterSketch);
		    vh.sendDetailsAdapterGoodsImg = (MyImageView)convertView.findViewById(R.id.sendDetailsAdapterGoodsImg);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder)convertView.getTag();
		}
		// The bean is final so the anonymous listeners can capture it. A new listener is set on
		// every bind, so a recycled phone icon always calls this row's consignee, never the number
		// from an earlier row.
		final SendNewsDetailBean map = list.get(position);
		// asks for confirmation, then calls the consignee
		vh.telPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog's message is the raw phone number, so the user sees exactly what will
				// be dialled.
				new android.app.AlertDialog.Builder(context).setMessage(map.getConsigneePhone())
				.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_CALL places the call directly instead of opening the dialer,
						// which Android allows only when the app holds the CALL_PHONE permission.
						Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + map.getConsigneePhone()));
						context.startActivity(intent); 
					}
				})
				
				.setNegativeButton("取消", null)
				.show();  
			}
		});
		
		vh.sendDetailsAdapterGoods.setText(map.getArticle());
		vh.sendDetailsAdapterParceType.setText(map.getParceType());
		// The weight gets a unit suffix, so a weight of 2 is shown as 2kg.
		vh.sendDetailsAdapterWeight.setText(map.getWeight()+"kg");
		vh.sendDetailsAdapterConsigneeName.setText(map.getConsigneeName());
		vh.sendDetailsAdapterConsigneePhone.setText(map.getConsigneePhone());
		vh.sendDetailsAdapterConsigneeAddress.setText(map.getConsigneeAddress());
		vh.sendDetailsAdapterSketch.setText(map.getSketch());
		// The image name is appended to a fixed base path, and the download is started on every
		// bind so recycled rows do not keep the previous picture.
		vh.sendDetailsAdapterGoodsImg.downloadpic("http://app.example/images/" + map.getGoodsImg());
	    return convertView;
	}
	
	private class ViewHolder{
		private TextView sendDetailsAdapterGoods,sendDetailsAdapterParceType,sendDetailsAdapterWeight,sendDetailsAdapterConsigneeName,
		sendDetailsAdapterConsigneePhone,sendDetailsAdapterConsigneeAddress,sendDetailsAdapterSketch;
		private MyImageView sendDetailsAdapterGoodsImg;
		private ImageView telPhone;
	}

}
