/*
 * Shows points records held as string maps, one row each with code name, time and points value,
 * and reuses rows through a ViewHolder in the view tag.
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
 * 积分明细列表适配器
 */
@SuppressLint("InflateParams")
public class IntegralDetailsAdapter extends BaseAdapter {

	/**
	 * Replaced by the caller's list in the constructor; each map is read by the keys codeName,
	 * time and integral.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private LayoutInflater inflater;

	public IntegralDetailsAdapter(List<HashMap<String, String>> list, Context context) {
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
			// integral_details_adapter is inflated only when no recycled row is passed in.
			convertView = inflater.inflate(R.layout.integral_details_adapter, null);
			holder = new ViewHolder();
			holder.codeName = (TextView) convertView.findViewById(R.id.codeName);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.integral = (TextView) convertView.findViewById(R.id.integral);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> map = list.get(position);
		// Values are shown as stored, with no unit or formatting added; a missing key leaves the
		// view empty.
		holder.codeName.setText(map.get("codeName"));
		holder.time.setText(map.get("time"));
		holder.integral.setText(map.get("integral"));
		return convertView;
	}

	private class ViewHolder {
		private TextView codeName;
		private TextView time;
		private TextView integral;
	}
}
