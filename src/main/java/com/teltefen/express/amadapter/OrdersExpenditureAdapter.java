/*
 * Lists DeliverGoodsBean orders with order number, delivery time, parcel info and courier cost.
 * The public constructor uses the expenditure row layout. The protected one takes another layout,
 * so a subclass can bind the same fields in a different row.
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

/**
 * 
 * 
 * 标题：OrdersExpenditureAdapter
 * 
 * 描述：发单支出适配器
 */
@SuppressLint("InflateParams")
public class OrdersExpenditureAdapter extends BaseAdapter {

	private List<DeliverGoodsBean> list = new ArrayList<DeliverGoodsBean>();
	private LayoutInflater inflater;
	/**
	 * Row layout; whichever is passed must hold the four view ids used in getView.
	 */
	private int layout;

	public OrdersExpenditureAdapter(List<DeliverGoodsBean> list, Context context) {
		this(list, context, R.layout.orders_expenditure_adapter);
	}

	protected OrdersExpenditureAdapter(List<DeliverGoodsBean> list, Context context, int layout) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			// Inflated once per new row; recycled views bring their holder in the tag.
			view = inflater.inflate(layout, null);
			holder = new ViewHolder();
			holder.noSendAdapterOrderNo = (TextView) view.findViewById(R.id.noSendAdapterOrderNo);
			holder.noSendAdapterDeliverTime = (TextView) view.findViewById(R.id.noSendAdapterDeliverTime);
			holder.parcelInfos = (TextView) view.findViewById(R.id.parcelInfos);
			holder.money = (TextView) view.findViewById(R.id.money);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		DeliverGoodsBean bean = list.get(position);
		holder.parcelInfos.setText(bean.getParcelInfos());
		holder.noSendAdapterOrderNo.setText(bean.getOrderNo());
		holder.noSendAdapterDeliverTime.setText(bean.getDeliverTime());
		// The cost is followed by a space and 元, so 8 shows as "8 元"; string concatenation turns
		// the getter's value into text.
		holder.money.setText(bean.getCourierCost() + " 元");
		return view;
	}

	private class ViewHolder {
		private TextView noSendAdapterOrderNo;
		private TextView noSendAdapterDeliverTime;
		private TextView parcelInfos;
		private TextView money;
	}
}
