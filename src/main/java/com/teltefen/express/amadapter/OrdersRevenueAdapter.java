/*
 * Shows revenue orders with the same fields and binding as OrdersExpenditureAdapter; only the row
 * layout changes, to orders_revenue_adapter.
 */
package com.teltefen.express.amadapter;

import android.content.Context;

import com.teltefen.express.R;
import com.teltefen.express.beans.DeliverGoodsBean;

import java.util.List;

/**
 * 
 * 
 * 标题：OrdersRevenueAdapter
 * 
 * 描述：接单收益适配器（行与发单支出相同）
 */
public class OrdersRevenueAdapter extends OrdersExpenditureAdapter {

	public OrdersRevenueAdapter(List<DeliverGoodsBean> list, Context context) {
		super(list, context, R.layout.orders_revenue_adapter);
	}
}
