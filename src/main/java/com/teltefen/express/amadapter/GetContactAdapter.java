/*
 * Binds DeliverManagement sender records to rows of name, phone and address, and reuses row views
 * through a ViewHolder stored in the tag.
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
import com.teltefen.express.beans.DeliverManagement;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用寄件人列表适配器
 */
@SuppressLint("InflateParams")
public class GetContactAdapter extends BaseAdapter {

	private List<DeliverManagement> list = new ArrayList<DeliverManagement>();
	private LayoutInflater inflater;

	public GetContactAdapter(List<DeliverManagement> list, Context context) {
		// The list is shared with the caller rather than copied, so the caller's changes show
		// after notifyDataSetChanged.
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
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.get_contact_adapter, null);
			holder = new ViewHolder();
			// The sender row uses the same view ids as the consignee row, so get_contact_adapter
			// must define consigneeNameAdapter, consigneePhoneAdapter and consigneeAddressAdapter.
			holder.deliverName = (TextView) convertView
					.findViewById(R.id.consigneeNameAdapter);
			holder.deliverPhone = (TextView) convertView
					.findViewById(R.id.consigneePhoneAdapter);
			holder.deliverAddress = (TextView) convertView
					.findViewById(R.id.consigneeAddressAdapter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DeliverManagement dm = list.get(position);
		// Each bind overwrites all three fields, so a recycled row never keeps text from its
		// previous item.
		holder.deliverName.setText(dm.getDeliverName());
		holder.deliverPhone.setText(dm.getDeliverPhone());
		holder.deliverAddress.setText(dm.getDeliverAddress());
		return convertView;
	}

	private class ViewHolder {
		private TextView deliverName;
		private TextView deliverPhone;
		private TextView deliverAddress;
	}
}
