/*
 * Lists nearby new orders from ResDeliverGood beans, each row showing parcel info, order number
 * and delivery time. Each row also has an image that opens the LocationDemo screen when tapped;
 * the context kept by the constructor is used to start it.
 */
package com.teltefen.express.amadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltefen.express.R;
import com.teltefen.express.baidu.LocationDemo;
import com.teltefen.express.beans.ResDeliverGood;

import java.util.ArrayList;
import java.util.List;

//附近新订单
@SuppressLint("InflateParams")
public class NewsOrdersAdapter extends BaseAdapter 
{

	/**
	 * Kept for starting activities from row clicks, as well as for building the inflater.
	 */
	private Context context;
	private LayoutInflater inflater;
	private List<ResDeliverGood> list = new ArrayList<ResDeliverGood>();
	
	/***
	 * 构造函数
	 * 
	 * @param list
	 * @param context
	 */
	public NewsOrdersAdapter(List<ResDeliverGood> list, Context context) {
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
		
		ViewHolder vh;
		if (convertView == null) {
			// news_orders_adapter is inflated only when no recycled row is given; later calls
			// reuse the holder stored in the tag.
			convertView = inflater.inflate(R.layout.news_orders_adapter, null);
			vh = new ViewHolder();
			vh.newsAdapterOrderNo = (TextView) convertView.findViewById(R.id.newsAdapterOrderNo);
			vh.newsAdapterDeliverTime = (TextView) convertView.findViewById(R.id.newsAdapterDeliverTime);
			vh.newsParcelInfos = (TextView) convertView.findViewById(R.id.newsParcelInfos);
			vh.zhui = (ImageView) convertView.findViewById(R.id.zuijian);
			convertView.setTag(vh);
		} 
		else
		{
			vh = (ViewHolder)convertView.getTag();
		}
		ResDeliverGood rdg = list.get(position);
		vh.newsParcelInfos.setText(rdg.getParcelInfos());
		vh.newsAdapterOrderNo.setText(rdg.getOrderNo());
		vh.newsAdapterDeliverTime.setText(rdg.getDeliverTime());
		
		// The click listener is set again on every bind; it opens the same screen for every row
		// and puts no order data in the intent.
		vh.zhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent yandi = new Intent(context, LocationDemo.class);
				context.startActivity(yandi);
				
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder
	{
		private TextView newsParcelInfos;
		private TextView newsAdapterOrderNo;
		private TextView newsAdapterDeliverTime;
		private ImageView zhui;
	}
	
}
