/*
 * Binds contact maps to swipe rows whose left part fills the width and whose right part, a delete
 * button, has a fixed width. Layout, view ids and map keys are parameters, so the public
 * constructor sets up consignee rows and subclasses reuse the same binding with their own ids. A
 * tap on the right part reports the row position to the listener set through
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.teltefen.express.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 常用收件人列表适配器
 * 每行左边是内容，右边是滑动后露出的删除按钮
 */
@SuppressLint("InflateParams")
public class LinkManAdapter extends BaseAdapter {

	private List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	private LayoutInflater inflater;
	/**
	 * 右边删除按钮的宽度
	 */
	private int mRightWidth = 0;

	/**
	 * 单击事件监听器
	 */
	private onRightItemClickListener mListener = null;

	private int layout;
	private int rightId;
	/**
	 * textIds and keys are matched by index and may hold at most three entries, the size of the
	 * holder's text array.
	 */
	private int[] textIds;
	private String[] keys;

	public LinkManAdapter(Context context, List<HashMap<String, Object>> list, int rightWidth) {
		this(context, list, rightWidth, R.layout.linkman_adapter, R.id.item_rights,
				new int[] { R.id.linkManName, R.id.linkManTelephone, R.id.linkManAddress },
				new String[] { "consigneeName", "consigneePhone", "consigneeAddress" });
	}

	/**
	 * 行布局、右边视图的id、三个文字的id和对应的键
	 */
	protected LinkManAdapter(Context context, List<HashMap<String, Object>> list, int rightWidth,
			int layout, int rightId, int[] textIds, String[] keys) {
		this.list = list;
		mRightWidth = rightWidth;
		inflater = LayoutInflater.from(context);
		this.layout = layout;
		this.rightId = rightId;
		this.textIds = textIds;
		this.keys = keys;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(layout, null);
			holder = new ViewHolder();
			holder.item_left = convertView.findViewById(R.id.item_left);
			holder.item_right = convertView.findViewById(rightId);
			for (int i = 0; i < textIds.length; i++) {
				holder.texts[i] = (TextView) convertView.findViewById(textIds[i]);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 左边占满一行，右边按传入的宽度放在屏幕外，滑动后露出
		LinearLayout.LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Params are rebuilt on every bind, so a recycled row always gets the current right width.
		holder.item_left.setLayoutParams(lp1);
		LinearLayout.LayoutParams lp2 = new LayoutParams(mRightWidth,
				LayoutParams.MATCH_PARENT);
		holder.item_right.setLayoutParams(lp2);

		HashMap<String, Object> map = list.get(position);
		for (int i = 0; i < keys.length; i++) {
			// Every key must map to a non-null value, since toString is called on it.
			holder.texts[i].setText(map.get(keys[i]).toString());
		}

		// A new listener is set on each bind and captures this call's position, so a recycled row
		// reports its current item. mListener is read at click time, so a listener set later still
		// applies.
		holder.item_right.setOnClickListener(new View.OnClickListener() {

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
		private View item_left;
		private View item_right;
		private TextView[] texts = new TextView[3];
	}

	//自定义接口
	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}

	//自定义接口初始化
	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}
}
