/*
 * Reuses LinkManAdapter's swipe rows for sender maps, with list_item_two as the row and
 * deliverName, deliverPhone and deliverAddress shown in the views one, three and two, in that
 * order.
 */
package com.teltefen.express.amadapter;

import android.content.Context;

import com.teltefen.express.R;

import java.util.HashMap;
import java.util.List;

/**
 * 常用发件人列表适配器
 * 每行左边是内容，右边是滑动后露出的删除按钮（与常用收件人相同）
 */
public class ShippingInfoAdapter extends LinkManAdapter {

	public ShippingInfoAdapter(Context context, List<HashMap<String, Object>> list, int rightWidth) {
		super(context, list, rightWidth, R.layout.list_item_two, R.id.item_right,
				new int[] { R.id.one, R.id.three, R.id.two },
				new String[] { "deliverName", "deliverPhone", "deliverAddress" });
	}
}
