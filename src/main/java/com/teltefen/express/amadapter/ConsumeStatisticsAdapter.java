/*
 * Shows spending records held as string maps, one row each with operation type, amount and time.
 * Rows are inflated once and reused through a ViewHolder kept in the view tag.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消费统计列表适配器
 */
@SuppressLint("InflateParams")
public class ConsumeStatisticsAdapter extends BaseAdapter {

	/**
	 * Each map is read by the keys operationType, money and insertTime.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private LayoutInflater inflater;

	public ConsumeStatisticsAdapter(List<HashMap<String, String>> list, Context context) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.consume_statistics_adapter, null);
			holder = new ViewHolder();
			holder.operationType = (TextView) convertView
					.findViewById(R.id.operationType);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.insertTime = (TextView) convertView
					.findViewById(R.id.insertTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> map = list.get(position);
		// A missing key yields null, which leaves the text view empty.
		holder.operationType.setText(map.get("operationType"));
		// The unit 元 is appended to the raw amount, so "12.5" shows as "12.5元"; a missing money
		// key shows as "null元".
		holder.money.setText(map.get("money") + "元");
		holder.insertTime.setText(map.get("insertTime"));
		return convertView;
	}

	private class ViewHolder {
		private TextView operationType;
		private TextView money;
		private TextView insertTime;
	}
}
