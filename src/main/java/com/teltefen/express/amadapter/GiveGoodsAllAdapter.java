/*
 * Lists delivery orders in either delivery state, showing the order number, time, parcel info and
 * state text; orders not yet sent also show the fee and an optional count area. Rows are recycled
 * through a ViewHolder in the view's tag, and each bind sets visibility again so a reused row does
 * not keep the other state's layout. A tap on the count area is passed, with the row position, to
 * a listener registered through setOnRightItemClickListener.
 */
package com.teltefen.express.amadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltefen.express.R;
import com.teltefen.express.beans.DeliverGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint warning about inflating with a null parent, which getView does.
 */
@SuppressLint("InflateParams")
public class GiveGoodsAllAdapter extends BaseAdapter {
	private List<DeliverGoodsBean> list = new ArrayList<DeliverGoodsBean>();
	private LayoutInflater inflater;

	/**
	 * 单击事件监听器
	 */
	private onRightItemClickListener mListener = null;

	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}

	public GiveGoodsAllAdapter(List<DeliverGoodsBean> list, Context context) {
		this.list = list;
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
			convertView = inflater.inflate(R.layout.give_goods_all_adapter,
					null);
			holder = new ViewHolder();
			holder.noSendAdapterOrderNo = (TextView) convertView
					.findViewById(R.id.noSendAdapterOrderNo);
			holder.noSendAdapterDeliverTime = (TextView) convertView
					.findViewById(R.id.noSendAdapterDeliverTime);
			holder.parcelInfos = (TextView) convertView
					.findViewById(R.id.parcelInfos);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.noSendLayout = (LinearLayout) convertView
					.findViewById(R.id.noSendLayout);

			holder.btt_text = (TextView) convertView.findViewById(R.id.btt_text);
			holder.btt_Layout = (RelativeLayout) convertView.findViewById(R.id.btt_Layout);
			holder.noSendAdapterDeliverState = (TextView) convertView
					.findViewById(R.id.noSendAdapterDeliverState);
			holder.noSendAdapteCount = (TextView) convertView
					.findViewById(R.id.noSendAdapteCount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DeliverGoodsBean map = list.get(position);
		//抢单状态  1-未送 2-已送
		if (map.getDeliverState().equals("1")) {
			holder.noSendAdapterDeliverState
					.setText(R.string.EXPRESS_SJps_not_sent);
			// A getDisVilInfo value of "0" hides the count area; any other value is shown as the
			// count, so "3" shows 3. A null state or count makes equals throw.
			if(map.getDisVilInfo().equals("0")){
				holder.noSendLayout.setVisibility(View.GONE);
			}else{
				holder.noSendAdapteCount.setText(map.getDisVilInfo() + "");
				holder.noSendLayout.setVisibility(View.VISIBLE);
			}
			holder.btt_text.setVisibility(View.VISIBLE);
			holder.btt_Layout.setVisibility(View.VISIBLE);

			// The fee gets a " 元" suffix, so "12" is shown as "12 元".
			holder.money.setText(map.getCourierCost()+" 元");
			
		} else if (map.getDeliverState().equals("2")) {
			// Delivered rows hide the count area and both button views.
			holder.noSendAdapterDeliverState
					.setText(R.string.EXPRESS_SJsd_send_delivery);
			holder.noSendLayout.setVisibility(View.GONE);

			holder.btt_text.setVisibility(View.GONE);
			holder.btt_Layout.setVisibility(View.GONE);

		}

		holder.parcelInfos.setText(map.getParcelInfos());
		holder.noSendAdapterOrderNo.setText(map.getOrderNo());
		holder.noSendAdapterDeliverTime.setText(map.getDeliverTime());

		// Set on every bind so the captured position matches the item now shown. A GONE layout
		// gets no taps, so only unsent rows with a count other than "0" can fire it.
		holder.noSendLayout.setOnClickListener(new View.OnClickListener() {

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
		private TextView noSendAdapterOrderNo;
		private TextView noSendAdapterDeliverTime;
		private TextView money;
		private TextView parcelInfos;
		private LinearLayout noSendLayout;
		private TextView noSendAdapterDeliverState;
		private TextView noSendAdapteCount;

		private TextView btt_text;
		private RelativeLayout btt_Layout;

	}

	/**
	 * Replaces any earlier listener; passing null turns the callback off.
	 */
	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}

}
