/*
 * Binds a list of ConsigneeManagement records to rows that show name, phone and address. getView
 * inflates consignee_adapter only when no recycled view is given, and keeps the three text views
 * in a ViewHolder stored as the view's tag. On every call it refills those views from the record
 * at that position.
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
import com.teltefen.express.beans.ConsigneeManagement;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用收件人列表适配器
 */
@SuppressLint("InflateParams")
public class ConsigneeAdapter extends BaseAdapter {

	private List<ConsigneeManagement> list = new ArrayList<ConsigneeManagement>();
	private LayoutInflater inflater;

	public ConsigneeAdapter(List<ConsigneeManagement> list, Context context) {
		// The caller's list is kept as it is, so later changes to it show after
		// notifyDataSetChanged; the empty list from the field initializer is dropped.
		this.list = list;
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
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.consignee_adapter, null);
			holder = new ViewHolder();
			holder.consigneeNameAdapter = (TextView) convertView
					.findViewById(R.id.consigneeNameAdapter);
			holder.consigneePhoneAdapter = (TextView) convertView
					.findViewById(R.id.consigneePhoneAdapter);
			holder.consigneeAddressAdapter = (TextView) convertView
					.findViewById(R.id.consigneeAddressAdapter);
			convertView.setTag(holder);
		} else {
			// A recycled view always carries the holder that was set when it was inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		ConsigneeManagement cm = list.get(position);
		holder.consigneeNameAdapter.setText(cm.getConsigneeName());
		holder.consigneePhoneAdapter.setText(cm.getConsigneePhone());
		holder.consigneeAddressAdapter.setText(cm.getConsigneeAddress());
		return convertView;
	}

	private class ViewHolder {
		private TextView consigneeNameAdapter;
		private TextView consigneePhoneAdapter;
		private TextView consigneeAddressAdapter;
	}
}
