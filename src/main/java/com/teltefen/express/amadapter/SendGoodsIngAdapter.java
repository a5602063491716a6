/*
 * Lists delivery orders with parcel info, order number and time per row, reusing row views through
 * a ViewHolder kept in the view tag. Each row's zhui image starts the LocationDemo activity. A
 * click listener can be stored through setOnRightItemClickListener.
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
import com.teltefen.express.beans.DeliverGoodsBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class SendGoodsIngAdapter extends BaseAdapter 
{

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The empty list is replaced in the constructor.
	 */
	private List<DeliverGoodsBean> list = new ArrayList<DeliverGoodsBean>();
	
	/***
	 * 构造函数
	 * 
	 * @param list
	 * @param context
	 */
	public SendGoodsIngAdapter(List<DeliverGoodsBean> list, Context context) {
		// The caller's list is kept by reference; later changes show after notifyDataSetChanged.
		this.list = list;
		this.context = context;
		// The inflater is built once for every new row.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder vh;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.send_goods_ing_adapter, null);
			vh = new ViewHolder();
			vh.noSendAdapterOrderNo = (TextView) convertView .findViewById(R.id.noSendAdapterOrderNo);
			vh.noSendAdapterDeliverTime = (TextView) convertView.findViewById(R.id.noSendAdapterDeliverTime);
			vh.parcelInfos = (TextView) convertView .findViewById(R.id.parcelInfos);
			vh.zhui = (ImageView) convertView.findViewById(R.id.zuijian);
			convertView.setTag(vh);
		} 
		else
		{
			// A recycled view brings its holder, so child views are not looked up again.
			vh = (ViewHolder)convertView.getTag();
		}
		// Each bind sets all three texts again, replacing what the reused view showed.
		DeliverGoodsBean map = list.get(position);
		vh.parcelInfos.setText(map.getParcelInfos());
		vh.noSendAdapterOrderNo.setText(map.getOrderNo());
		vh.noSendAdapterDeliverTime.setText(map.getDeliverTime());
		
		
		
		// The listener is replaced on every bind; it opens the same activity with no extras for
		// every row.
		vh.zhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent yandi = new Intent(context, LocationDemo.class);
				context.startActivity(yandi);
				
			}
		});
		
		return convertView;
	}
	
	//自定义接口
	public interface onRightItemClickListener {
		
		/**
		 * Receives the clicked view and its row position.
		 */
		void onRightItemClick(View v, int position);
	}
	
	//定义接口变量
	private onRightItemClickListener mListener = null;
	//自定义接口初始化
	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		// Replaces any listener set before.
		mListener = listener;
	}
	
	private class ViewHolder
	{
		private TextView parcelInfos;
		private TextView noSendAdapterOrderNo;
		private TextView noSendAdapterDeliverTime;
		private ImageView zhui;
	}
	
}
