/*
 * Lists delivery orders of every state, showing parcel info, order number, time, count and a state
 * label per row. The state code picks the label and which control is visible. "0" shows
 * noSendLayout, "1" shows the zhui image, and "2" shows neither. Clicks on noSendLayout go to a
 * listener registered through setOnRightItemClickListener, with the row position and a state flag.
 * Clicks on zhui start the LocationDemo activity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltefen.express.R;
import com.teltefen.express.baidu.LocationDemo;
import com.teltefen.express.beans.DeliverGoodsBean;

import java.util.ArrayList;
import java.util.List;

//全部
@SuppressLint("InflateParams")
public class SendGoodsAllAdapter extends BaseAdapter 
{

	private Context context;
	private LayoutInflater inflater;
	private List<DeliverGoodsBean> list = new ArrayList<DeliverGoodsBean>();
	/**
	 * Set for each bound row from its state: true only for "1". For any other code no branch runs,
	 * so it and the visibilities keep what the previous bind set.
	 */
	private boolean bols;
	/***
	 * 构造函数
	 * 
	 * @param list
	 * @param context
	 */
	public SendGoodsAllAdapter(List<DeliverGoodsBean> list, Context context) {
		// The caller's list is kept by reference.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder vh;
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.send_goods_all_adapter,
					null);
			vh = new ViewHolder();
			vh.noSendAdapterOrderNo = (TextView) convertView
					.findViewById(R.id.noSendAdapterOrderNo);
			vh.noSendAdapterDeliverTime = (TextView) convertView
					.findViewById(R.id.noSendAdapterDeliverTime);
			vh.noSendAdapteCount = (TextView) convertView
					.findViewById(R.id.noSendAdapteCount);
			vh.noSendLayout = (LinearLayout) convertView
					.findViewById(R.id.noSendLayout);
			vh.parcelInfos = (TextView) convertView
					.findViewById(R.id.parcelInfos);
			vh.zhui = (ImageView) convertView
					.findViewById(R.id.zuijian);
			vh.noSendAdapterDeliverState = (TextView) convertView
					.findViewById(R.id.noSendAdapterDeliverState);
			convertView.setTag(vh);
		}else
		{
			vh = (ViewHolder)convertView.getTag();
		}
		// Row views are reused through the holder; every field is set again on each bind.
		DeliverGoodsBean map = list.get(position);
		vh.parcelInfos.setText(map.getParcelInfos());
		vh.noSendAdapterOrderNo.setText(map.getOrderNo());
		vh.noSendAdapterDeliverTime.setText(map.getDeliverTime());
		// The count is shown as text through string concatenation.
		vh.noSendAdapteCount
				.setText(map.getCount() + "");
		
		// The three codes are compared as strings.
		if (map.getDeliverState().equals("0")) {
			
			bols = false;
			
			vh.noSendAdapterDeliverState.setText(R.string.EXPRESS_FJzp_not_sent);
			vh.zhui.setVisibility(View.GONE);
			vh.noSendLayout.setVisibility(View.VISIBLE);
			
		}else if(map.getDeliverState().equals("1"))
		{
			
			bols = true;
			vh.noSendAdapterDeliverState.setText(R.string.EXPRESS_FJzz_send_ing);
			vh.zhui.setVisibility(View.VISIBLE);
			vh.noSendLayout.setVisibility(View.GONE);
		}else if(map.getDeliverState().equals("2"))
		{
			
			bols = false;
			vh.noSendAdapterDeliverState.setText(R.string.EXPRESS_FJzz_send_delivery);
			vh.zhui.setVisibility(View.GONE);
			vh.noSendLayout.setVisibility(View.GONE);
			
		}
		// 保存本行的状态，供点击时使用
		final boolean rowBols = bols;
		// Listeners are replaced on every bind and capture the final position and rowBols. A
		// recycled view therefore reports the row it currently shows.
		vh.noSendLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A missing listener makes the click do nothing.
				if (mListener != null) {
					mListener.onRightItemClick(v, position, rowBols);
				}
			}
		});
		
		vh.zhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Starts LocationDemo from the adapter's context with no extras, whatever the row.
				Intent yandi = new Intent(context, LocationDemo.class);
				context.startActivity(yandi);
				
			}
		});
		
		return convertView;
	}
	
	//自定义接口
	public interface onRightItemClickListener {
		
		/**
		 * Receives the clicked view, the row position and the row's state flag.
		 */
		void onRightItemClick(View v, int position, boolean b);
	}
	
	//定义接口变量
	private onRightItemClickListener mListener = null;
	//自定义接口初始化
	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		// Replaces any listener set before; null turns click reporting off.
		mListener = listener;
	}
	
	private class ViewHolder {
		private TextView parcelInfos;
		private TextView noSendAdapterOrderNo;
		private TextView noSendAdapterDeliverTime;
		private TextView noSendAdapteCount;
		private TextView noSendAdapterDeliverState;
		private LinearLayout noSendLayout;
		private ImageView zhui;
	}
	
}
