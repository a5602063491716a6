/*
 * Lists candidate couriers as SelectCourier rows showing name, company, offered price, star rating
 * and head image, plus a button that opens the Pay activity for that courier. getView reuses rows
 * through a ViewHolder held in the view's tag and rebinds every value and listener from the bean
 * at the given position. Because of that rebinding, a recycled row's rating listener and pay
 * button always act on the courier now shown, not on an earlier one.
 */
package com.teltefen.express.amadapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.teltefen.express.R;
import com.teltefen.express.amDetails.Pay;
import com.teltefen.express.beans.SelectCourier;

import java.util.ArrayList;
import java.util.List;

public class NoSendDetailsPaiAdapter extends BaseAdapter {
	private List<SelectCourier> list = new ArrayList<SelectCourier>();
	private LayoutInflater inflater;
	private Context context;
	String Offer,deliverId,courierId; 
	/**
	 * The caller's list is kept as is, so rows reflect that list's current contents.
	 */
	public NoSendDetailsPaiAdapter(List<SelectCourier> list, Context context){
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
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// Inflation and view lookups happen only for a new row; recycled rows reuse the holder
		// from their tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.send_details_pai_adapter, null); 
		    vh = new ViewHolder();
		    vh.sendDetailsPaiCourierName = (TextView)convertView.findViewById(R.id.sendDetailsPaiCourierName);
		    vh.sendDetailsPaiCompany = (TextView)convertView.findViewById(R.id.sendDetailsPaiCompany);
		    vh.sendDetailsPaiOffer = (TextView)convertView.findViewById(R.id.sendDetailsPaiOffer);
	        vh.ratingbar_Indicator = (RatingBar)convertView.findViewById(R.id.ratingbar_Indicator);
	        vh.sendDetailsPaiHeadImage = (com.teltefen.express.common.control.MyImageView)convertView.findViewById(R.id.sendDetailsPaiHeadImage);
		    vh.sendDetailsPai = (ImageView)convertView.findViewById(R.id.sendDetailsPai);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder)convertView.getTag();
		}
		final SelectCourier map = list.get(position);
		// vh is reassigned above and so cannot be captured by the anonymous listener; this final
		// copy can be.
		final ViewHolder holder = vh;
		// any rating change is reset to the courier's evaluation score
		vh.ratingbar_Indicator.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
				holder.ratingbar_Indicator.setRating(Integer.parseInt(map.getEvaluationScores()));
			}
		});
		// The score must be a whole-number string: "4" fills four stars, while "4.5" or a null
		// score makes parseInt throw and breaks binding of the row.
		vh.ratingbar_Indicator.setRating(Integer.parseInt(map.getEvaluationScores()));
		vh.sendDetailsPaiOffer.setText(map.getOffer());
		// A new click listener is set on every bind, so the pay button always carries this row's
		// courier.
		vh.sendDetailsPai.setOnClickListener(new View.OnClickListener() {  
		    @Override  
		    public void onClick(View v) {  
		    	Intent intent = new Intent(context, Pay.class);
		    	// Pay gets the offer, courier id and deliver id under the keys "Offer",
		    	// "courierId" and "adapterDeliverId", and it must read those same keys.
		    	intent.putExtra("Offer", map.getOffer());
		    	intent.putExtra("courierId", map.getCourierId());
		    	intent.putExtra("adapterDeliverId", map.getDeliverId());
				context.startActivity(intent);
		    } 
		});
		// A null or empty head image falls back to a bundled drawable. Since one branch or the
		// other always sets the image, a recycled row never keeps a previous courier's avatar.
		if(map.getHeadImage()==null||map.getHeadImage().equals("")){
			vh.sendDetailsPaiHeadImage.setImageResource(R.drawable.u1033);
		}else{
			vh.sendDetailsPaiHeadImage.downloadpic("http://app.example/images/" +map.getHeadImage());
		}
		vh.sendDetailsPaiCompany.setText(map.getCompany());
		vh.sendDetailsPaiCourierName.setText(map.getCourierName());
	    return convertView;
	}
	
	private class ViewHolder{
		private TextView sendDetailsPaiCourierName,sendDetailsPaiCompany,sendDetailsPaiOffer;
		private ImageView sendDetailsPai;  
		private com.teltefen.express.common.control.MyImageView sendDetailsPaiHeadImage;
		private RatingBar ratingbar_Indicator;
	}

}
