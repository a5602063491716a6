/*
 * Shows exchange records, one row per record with product picture, name, points and quantity.
 * getView reuses row views through a ViewHolder kept in the view tag. The picture is fetched
 * asynchronously with xUtils BitmapUtils from an address built from a fixed prefix plus the
 * record's image name.
 */
package com.teltefen.express.amadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltefen.express.R;
import com.teltefen.express.beans.ExchangeRecordBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordOfConversionAdapter extends BaseAdapter
{


	private Context context;
	/**
	 * The empty list is replaced in the constructor.
	 */
	private List<ExchangeRecordBean> list = new ArrayList<ExchangeRecordBean>();
	private LayoutInflater inflater;

	/***
	 * 构造函数
	 * 
	 * @param context
	 * @param list
	 */
	public RecordOfConversionAdapter(Context context,
			List<ExchangeRecordBean> list) {
		this.context = context;
		// The caller's list is kept by reference; changes the caller makes show after
		// notifyDataSetChanged.
		this.list = list;
		// The inflater is built once and reused for every new row.
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position){
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		final ViewHolder vh;
		
		if(convertView == null){
			convertView = inflater.inflate(R.layout.record_of_conversion_adapter, null);
			
			vh = new ViewHolder();
			
			vh.commodityPhoto = (ImageView)convertView.findViewById(R.id.commodityAdapterPhoto);//商品照片
			vh.exchangeName = (TextView)convertView.findViewById(R.id.exchangeName);//兑送的名称
			vh.recordOfConversionIntegral = (TextView)convertView.findViewById(R.id.recordOfConversionIntegral);//兑送积分
			vh.exchangeAdapterNum = (TextView)convertView.findViewById(R.id.exchangeAdapterNum);//兑送数量
			
			convertView.setTag(vh);
		}
		else {
			vh = (ViewHolder)convertView.getTag();
		}
		
		
		//获取兑换记录
		ExchangeRecordBean erb = list.get(position);

		//获取显示商品图片
		BitmapUtils bu = new BitmapUtils(context);
		// A new BitmapUtils is made on every bind; display loads the picture into the row's
		// ImageView.
		bu.display(vh.commodityPhoto, "http://images.example/images/" + erb.getGoodsImg1());
	
		//给布局中的TextView添加值
		vh.exchangeName.setText(erb.getExchangeName());
		vh.recordOfConversionIntegral.setText(erb.getIntegral().toString());
		// The quantity is prefixed with "X": 3 shows "X3".
		vh.exchangeAdapterNum.setText("X"+erb.getExchangeNum());
		
		return convertView;
	}
	
	private class ViewHolder {
		private ImageView commodityPhoto;//商品照片
		private TextView exchangeName;//兑送的名称
		private TextView recordOfConversionIntegral;//兑送积分
		private TextView exchangeAdapterNum;//兑送数量
	}
	
}
