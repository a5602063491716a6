/*
 * Binds a list of ParcelListBean to rows showing name, parcel type, delivery time, phone and
 * signed state. A state of "0" marks the parcel unsigned: its row shows a layout and an image, and
 * tapping the layout starts LocationDemo. Any other state hides the layout. The list passed to the
 * constructor is used directly, and getItemId is simply the position.
 */
package com.teltefen.express.amadapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltefen.express.R;
import com.teltefen.express.baidu.LocationDemo;
import com.teltefen.express.beans.ParcelListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收件人适配器
 */
public class AffirmAddresseeAdapter extends BaseAdapter{
	/**
	 * 容器
	 */
	private List<ParcelListBean> list=new ArrayList<ParcelListBean>();
	/**
	 * LayoutInflater主要负责把xml布局文件解析成view对象,是一个抽象类
	 */
	private LayoutInflater inflater;
	/**
	 * 声明上下文对象
	 * 
	 */
	private Context context;
	/**
	 * Caches the row's child views; it is stored as the row's tag so that a recycled row skips the
	 * findViewById lookups.
	 */
	private class ViewHolder{
		private TextView affirmAddresseeAdapterDeliverName;         //姓名
		private TextView affirmAddresseeAdapterParceType;			//类型
		private TextView affirmAddresseeAdapterParcelState;			//状态 已经或未签收
		private TextView affirmAddresseeAdapterDeliverTime;			//送达时间
		private TextView affirmAddresseeAdapterDeliverPhone;			//手机号码
		private LinearLayout layout ;
		private ImageView image;
	}
	/**
	 * 含有参数的构造函数
	 * @param list  数据源
	 * @param context	上下文对象
	 */
	public AffirmAddresseeAdapter(List<ParcelListBean> list, Context context) {
		this.list =list;
		this.context=context;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get( position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh=null;
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// holder built; otherwise the holder comes back from the tag.
		if(convertView==null){
			//获取一个布局文件
			convertView	= inflater.inflate(R.layout.affirm_addressee_adapter, null);
			vh=new ViewHolder();
			vh.affirmAddresseeAdapterDeliverName=(TextView) convertView.findViewById(R.id.affirmAddresseeAdapterDeliverName);
			vh.affirmAddresseeAdapterParceType=(TextView) convertView.findViewById(R.id.affirmAddresseeAdapterParceType);
			vh.affirmAddresseeAdapterDeliverTime=(TextView) convertView.findViewById(R.id.affirmAddresseeAdapterDeliverTime);
			vh.affirmAddresseeAdapterDeliverPhone=(TextView) convertView.findViewById(R.id.affirmAddresseeAdapterDeliverPhone);
			vh.layout=(LinearLayout) convertView.findViewById(R.id.layout);
			vh.affirmAddresseeAdapterParcelState=(TextView) convertView.findViewById(R.id.affirmAddresseeAdapterParcelState);
			vh.image=(ImageView) convertView.findViewById(R.id.image);
			
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		// position indexes the constructor's list directly, so it must be below getCount.
		ParcelListBean map=list.get(position);
		
		vh.affirmAddresseeAdapterDeliverName.setText(map.getDeliverName());
		vh.affirmAddresseeAdapterParceType.setText(map.getParceType());
		vh.affirmAddresseeAdapterDeliverTime.setText(map.getDeliverTime());
		
		vh.affirmAddresseeAdapterDeliverPhone.setText(map.getDeliverPhone());
		
		String parcelState=map.getParcelState();
		
		// Rows are recycled, so each branch sets both the status text and the layout's visibility.
		// A null state falls to the signed branch, because equals is called on the literal.
		if("0".equals(parcelState)){
			vh.affirmAddresseeAdapterParcelState.setText("未签收");
		//定位点击事件
			vh.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent =new Intent(context, LocationDemo.class);
					context.startActivity(intent);
				}
			});
			vh.layout.setVisibility(View.VISIBLE);
			vh.image.setVisibility(View.VISIBLE);
			
		}else{
			vh.affirmAddresseeAdapterParcelState.setText("已签收");
			vh.layout.setVisibility(View.GONE);
		}
		// The status text gets the same fixed ARGB color in both states.
		vh.affirmAddresseeAdapterParcelState.setTextColor(0xFF0F6E73);
		return convertView;
	}
}
