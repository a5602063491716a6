/*
 * Lists DeliverGoodsBean orders with order number, delivery time, parcel info and a fixed status
 * label. The public constructor picks the delivered layout and label. The protected one lets a
 * subclass supply another layout and string resource while reusing the same row binding.
 */
package com.teltefen.express.amadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltefen.express.R;
import com.teltefen.express.beans.DeliverGoodsBean;

import java.util.ArrayList;
import java.util.List;

//已送达
@SuppressLint("InflateParams")
public class GiveGoodsEndAdapter extends BaseAdapter {
	private List<DeliverGoodsBean> list = new ArrayList<DeliverGoodsBean>();
	private LayoutInflater inflater;
	/**
	 * Row layout to inflate; it must contain the four view ids looked up in getView.
	 */
	private int layout;
	/**
	 * String resource id put on the status view of every row, the same for all positions.
	 */
	private int stateText;

	public GiveGoodsEndAdapter(List<DeliverGoodsBean> list, Context context) {
		this(list, context, R.layout.give_goods_end_adapter, R.string.EXPRESS_SJsd_send_delivery);
	}

	protected GiveGoodsEndAdapter(List<DeliverGoodsBean> list, Context context, int layout, int stateText) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		this.layout = layout;
		this.stateText = stateText;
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated only for new rows; a recycled view is reused together with the holder kept
			// in its tag.
			convertView = inflater.inflate(layout, null);
			holder = new ViewHolder();
			holder.noSendAdapterOrderNo = (TextView) convertView
					.findViewById(R.id.noSendAdapterOrderNo);
			holder.noSendAdapterDeliverTime = (TextView) convertView
					.findViewById(R.id.noSendAdapterDeliverTime);
			holder.parcelInfos = (TextView) convertView
					.findViewById(R.id.parcelInfos);
			holder.noSendAdapterDeliverState = (TextView) convertView
					.findViewById(R.id.noSendAdapterDeliverState);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DeliverGoodsBean map = list.get(position);
		//已送 / 已收货
		holder.noSendAdapterDeliverState.setText(stateText);
		// Bean getters supply the text, and a null value leaves its view empty.
		holder.parcelInfos.setText(map.getParcelInfos());
		holder.noSendAdapterOrderNo.setText(map.getOrderNo());
		holder.noSendAdapterDeliverTime.setText(map.getDeliverTime());
		return convertView;
	}

	private class ViewHolder {
		private TextView noSendAdapterOrderNo;
		private TextView noSendAdapterDeliverTime;
		private TextView parcelInfos;
		private TextView noSendAdapterDeliverState;
	}

}
