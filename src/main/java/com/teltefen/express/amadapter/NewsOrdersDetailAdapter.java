/*
 * Binds a list of GoodInfoBean goods to list rows, one row per good. getView inflates the row
 * layout only when no recycled view is passed in, caches the child views in a ViewHolder stored as
 * the view's tag, and then fills those cached views from the bean at the requested position.
 */
package com.teltefen.express.amadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltefen.express.R;
import com.teltefen.express.beans.GoodInfoBean;
import com.teltefen.express.common.control.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class NewsOrdersDetailAdapter extends BaseAdapter {
	private List<GoodInfoBean> list = new ArrayList<GoodInfoBean>();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * The caller's list is kept as is, not copied, so getCount and getView see whatever that list
	 * holds when they run, and the empty ArrayList set on the field is replaced.
	 */
	public NewsOrdersDetailAdapter(List<GoodInfoBean> list, Context context){
		this.list = list;
		this.context = context;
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
		// The id is just the position, so it does not stay with an item if the list is reordered.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// Only a new row pays for inflation and the findViewById lookups; a recycled row gets its
		// holder back from the tag set below.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.news_orders_detail_adapter, null); 
		    vh = new ViewHolder();
		    vh.article = (TextView)convertView.findViewById(R.id.article);
		    vh.adapterParceType = (TextView)convertView.findViewById(R.id.adapterParceType);
		    vh.adapterWeight = (TextView)convertView.findViewById(R.id.adapterWeight);
		    vh.adapterConsigneeName = (TextView)convertView.findViewById(R.id.adapterConsigneeName);
		    vh.adapterConsigneePhone = (TextView)convertView.findViewById(R.id.adapterConsigneePhone);
		    vh.adapterConsigneeAddress = (TextView)convertView.findViewById(R.id.adapterConsigneeAddress);
		    vh.adapterGoodsImg = (MyImageView)convertView.findViewById(R.id.adapterGoodsImg);
		    vh.adapterSketch = (TextView)convertView.findViewById(R.id.adapterSketch);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder)convertView.getTag();
		}
		GoodInfoBean map = list.get(position);
		// The label is 1-based, so position 0 shows the goods label with the number 1, followed by
		// three tabs.
		vh.article.setText("物品"+(position + 1)+"\t\t\t");
		vh.adapterParceType.setText(map.getParceType());
		// The weight is shown with a unit suffix, so a weight of 3 shows as 3kg.
		vh.adapterWeight.setText(map.getWeight()+"kg");
		vh.adapterConsigneeName.setText(map.getConsigneeName());
		// the consignee's phone number is shown masked
		vh.adapterConsigneePhone.setText("***********");
		vh.adapterConsigneeAddress.setText(map.getConsigneeAddress());
		// The picture is requested on every bind, appending the bean's image name to a fixed base
		// path, so a recycled row shows this good's picture and not the previous row's.
		vh.adapterGoodsImg.downloadpic("http://app.example/images/" + map.getGoodsImg());
		vh.adapterSketch.setText(map.getSketch());
	    return convertView;
	}
	
	private class ViewHolder{
		private TextView article,adapterParceType,adapterWeight,adapterConsigneeName,adapterConsigneePhone,adapterConsigneeAddress,adapterSketch;
		private MyImageView adapterGoodsImg;
	}

}
