/*
 * Lists delivery orders that are in progress, showing the order number, time, parcel info, fee and
 * an optional count area. Rows are recycled through a ViewHolder kept in each view's tag. A tap on
 * the count area is passed, with the row position, to the listener set by
 * setOnRightItemClickListener.
 */
package com.teltefen.express.amadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltefen.express.R;
import com.teltefen.express.beans.DeliverGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint warning about inflating with a null parent, which getView does.
 */
@SuppressLint("InflateParams")
public class GiveGoodsIngAdapter extends BaseAdapter {
	private List<DeliverGoodsBean> list = new ArrayList<DeliverGoodsBean>();
	private LayoutInflater inflater;
	/**
	 * 单击事件监听器
	 */
	private onRightItemClickListener mListener = null;

	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}

	public GiveGoodsIngAdapter(List<DeliverGoodsBean> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.give_goods_ing_adapter,
					null);
			holder = new ViewHolder();
			holder.noSendAdapterOrderNo = (TextView) convertView
					.findViewById(R.id.noSendAdapterOrderNo);
			holder.noSendAdapterDeliverTime = (TextView) convertView
					.findViewById(R.id.noSendAdapterDeliverTime);
			holder.noSendLayout = (LinearLayout) convertView
					.findViewById(R.id.noSendLayout);
			holder.parcelInfos = (TextView) convertView
					.findViewById(R.id.parcelInfos);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.noSendAdapteCount = (TextView) convertView
					.findViewById(R.id.noSendAdapteCount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DeliverGoodsBean map = list.get(position);
		// A count of "0" hides the area and any other value shows it, so each bind sets visibility
		// both ways for recycled rows. A null value makes equals throw.
		if(map.getDisVilInfo().equals("0")){
			holder.noSendLayout.setVisibility(View.GONE);
		}else{
			holder.noSendAdapteCount.setText(map.getDisVilInfo() + "");
			holder.noSendLayout.setVisibility(View.VISIBLE);
		}
		
		holder.parcelInfos.setText(map.getParcelInfos());
		holder.noSendAdapterOrderNo.setText(map.getOrderNo());
		holder.noSendAdapterDeliverTime.setText(map.getDeliverTime());
		// The fee gets a " 元" suffix, so "8" is shown as "8 元".
		holder.money.setText(map.getCourierCost()+" 元");
		// Attached again on each bind so the captured position follows the recycled view's current
		// item. While no listener is set, taps do nothing.
		holder.noSendLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRightItemClick(v, position);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView noSendAdapterOrderNo;
		private TextView noSendAdapterDeliverTime;
		private TextView money;
		private TextView parcelInfos;
		private LinearLayout noSendLayout;
		private TextView noSendAdapteCount;
	}

	/**
	 * Replaces any earlier listener. It is read at click time, so it can be set after the list is
	 * already showing.
	 */
	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}

}
