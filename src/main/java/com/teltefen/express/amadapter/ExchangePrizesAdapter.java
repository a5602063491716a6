/*
 * Shows redeemable goods as list rows with an image, a name and description, a points value and
 * two counts. Row views are reused through a ViewHolder kept in each view's tag.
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
import com.teltefen.express.beans.ExchangeGoodsBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class ExchangePrizesAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor replaces this with the caller's list, so the adapter reads that list and not
	 * a copy.
	 */
	private List<ExchangeGoodsBean> list = new ArrayList<ExchangeGoodsBean>();
	private LayoutInflater inflater;

	public ExchangePrizesAdapter(Context mContext,
			List<ExchangeGoodsBean> list) {
		this.context = mContext;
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.exchange_prizes_adapter,
					null);
			holder = new ViewHolder();
			holder.goodsImg1 = (ImageView) convertView.findViewById(R.id.goodsImg1);
			holder.sketch = (TextView) convertView.findViewById(R.id.sketch);
			holder.integral = (TextView) convertView.findViewById(R.id.integral);
			holder.endCount = (TextView) convertView.findViewById(R.id.endCount);
			holder.surplus = (TextView) convertView.findViewById(R.id.surplus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ExchangeGoodsBean map = list.get(position);
		// A new BitmapUtils is built on each bind. display loads the image from the server by file
		// name into the row's ImageView without blocking getView.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(holder.goodsImg1, "http://express-server.example/images/"+map.getGoodsImg1());
		holder.sketch.setText(map.getExchangeName()+"　"+map.getSketch());
		holder.integral.setText(map.getIntegral());
		holder.endCount.setText(map.getEndCount());
		holder.surplus.setText(map.getSurplus());
		return convertView;
	}

	private class ViewHolder {
		private ImageView goodsImg1;
		private TextView sketch;
		private TextView integral;
		private TextView endCount;
		private TextView surplus;
	}
}
