/*
 * Shows message rows as an icon and a title taken from string maps. Row views are reused through a
 * ViewHolder in each view's tag. Each map's "num" value picks the icon background, and its "title"
 * value is the row text.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragmentAdapter extends BaseAdapter {
	private Context context;
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private LayoutInflater inflater;

	public HomeFragmentAdapter(List<HashMap<String, String>> list,
			Context context) {
		this.list = list;
		this.context = context;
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
			convertView = inflater.inflate(R.layout.message_item, null);
			holder = new ViewHolder();
			holder.iv_system_left = (ImageView) convertView
					.findViewById(R.id.iv_system_left);

			holder.tv_system_title = (TextView) convertView
					.findViewById(R.id.tv_system_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> hashMap = list.get(position);
		// Values "1" to "10" each pick one drawable, so "3" selects a1047. Any other value, or a
		// missing key (null, which the constant-first equals allows), sets nothing, so a recycled
		// row keeps the background it had.
		String num = hashMap.get("num");
		// The checks are separate ifs, but a string equals at most one constant, so at most one
		// background is set.
		if ("1".equals(num)) {
			holder.iv_system_left.setBackgroundResource(R.drawable.a1045);
		}
		if ("2".equals(num)) {
			holder.iv_system_left.setBackgroundResource(R.drawable.a1046);
		}
		if ("3".equals(num)) {
			holder.iv_system_left.setBackgroundResource(R.drawable.a1047);
		}
		if ("4".equals(num)) {
			holder.iv_system_left.setBackgroundResource(R.drawable.a1048);
		}
		if ("5".equals(num)) {
			holder.iv_system_left.setBackgroundResource(R.drawable.a1049);
		}
		if ("6".equals(num)) {
			holder.iv_system_left.setBackgroundResource(R.drawable.a1050);
		}
		if ("7".equals(num)) {
			holder.iv_system_left.setBackgroundResource(R.drawable.a1051);
		}
		if ("8".equals(num)) {
			holder.iv_system_left.setBackgroundResource(R.drawable.a1052);
		}
		if ("9".equals(num)) {
			holder.iv_system_left.setBackgroundResource(R.drawable.a1053);
		}
		if ("10".equals(num)) {
			holder.iv_system_left.setBackgroundResource(R.drawable.a1054);
		}
		// A missing "title" key passes null, which TextView shows as empty text.
		holder.tv_system_title.setText(hashMap.get("title"));
		return convertView;
	}

	private class ViewHolder {
		private ImageView iv_system_left;
		private TextView tv_system_title;
	}
}
