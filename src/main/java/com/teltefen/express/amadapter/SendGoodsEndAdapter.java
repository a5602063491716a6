/*
 * Reuses GiveGoodsEndAdapter's binding with the send_goods_end_adapter row and the
 * EXPRESS_FJzz_send_delivery status string.
 */
package com.teltefen.express.amadapter;

import android.content.Context;

import com.teltefen.express.R;
import com.teltefen.express.beans.DeliverGoodsBean;

import java.util.List;

//已签收（行与已送达相同）
public class SendGoodsEndAdapter extends GiveGoodsEndAdapter {

	public SendGoodsEndAdapter(List<DeliverGoodsBean> list, Context context) {
		super(list, context, R.layout.send_goods_end_adapter, R.string.EXPRESS_FJzz_send_delivery);
	}
}
