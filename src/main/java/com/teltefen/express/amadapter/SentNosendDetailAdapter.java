/*
 * Binds GiveNewsDetailBean items to parcel rows showing goods, parcel type, weight in kg,
 * consignee details, a goods image and a sketch, with a phone icon that offers to call the
 * consignee. Rows whose state is "0" also show a numeric entry for the receipt code and a send
 * button, and rows in state "1" hide them. Tapping send posts the parcelId and the typed code to
 * the delivery endpoint with xUtils HttpUtils. A response whose "success" is true marks the bean
 * "1", hides the entry, and sets result code 20 on the hosting Activity. The stored Context shows
 * the toasts and dialogs, starts the call, and is cast to Activity, so it must be one.
 */
package com.teltefen.express.amadapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltefen.express.R;
import com.teltefen.express.beans.GiveNewsDetailBean;
import com.teltefen.express.common.control.MyImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 
 * 标题：SentNosendDetailAdapter
 * 
 * 描述：未送达列表的详情适配器
 */
public class SentNosendDetailAdapter extends BaseAdapter {

	private List<GiveNewsDetailBean> list = new ArrayList<GiveNewsDetailBean>();
    private LayoutInflater inflater;
    /**
     * Also cast to Activity when a delivery succeeds, so any other Context type causes a
     * ClassCastException at that point.
     */
    private Context context;
    String sentstates;
    public SentNosendDetailAdapter(Context context,List<GiveNewsDetailBean> list) {
    	this.context=context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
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
        // Each item's id is its list position, so ids shift when the list changes.
        return position;
    }

    @SuppressWarnings("unused")
	@SuppressLint("InflateParams")
	@Override
    public View getView(int i, View view, ViewGroup parent) {
        @SuppressLint("NewApi")
		ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.sent_nosend_detail_adapter, null);
            holder = new ViewHolder();
            holder.sentNosendDetailsAdapterGoods = (TextView) view.findViewById(R.id.sentNosendDetailsAdapterGoods);
            holder.sentNosendDetailsAdapterParceType = (TextView) view.findViewById(R.id.sentNosendDetailsAdapterParceType);
            holder.sentNosendDetailsAdapterWeight = (TextView) view.findViewById(R.id.sentNosendDetailsAdapterWeight);
            holder.sentNosendDetailsAdapterConsigneeName = (TextView) view.findViewById(R.id.sentNosendDetailsAdapterConsigneeName);
            holder.sentNosendDetailsAdapterConsigneePhone = (TextView) view.findViewById(R.id.sentNosendDetailsAdapterConsigneePhone);
            holder.sentNosendDetailsAdapterConsigneeAddress = (TextView) view.findViewById(R.id.sentNosendDetailsAdapterConsigneeAddress);
            holder.sentNosendAdapterTelPhone=(ImageView) view.findViewById(R.id.sentNosendAdapterTelPhone);
            holder.sentNosendDetailsAdapterSketch = (TextView) view.findViewById(R.id.sentNosendDetailsAdapterSketch);
            holder.sentNosendDetailsAdapterGoodsImg=(MyImageView) view.findViewById(R.id.sentNosendDetailsAdapterGoodsImg);
            holder.show=(RelativeLayout) view.findViewById(R.id.show);
            holder.xhx=(TextView) view.findViewById(R.id.xhx);
            holder.sentState=(EditText) view.findViewById(R.id.sentState);
            // Set once at inflate time, because the numeric input type stays on the EditText when
            // the row is recycled.
            holder.sentState.setInputType(InputType.TYPE_CLASS_NUMBER);
            holder.sentNosendSend=(ImageView) view.findViewById(R.id.sentNosendSend);
            
        	 
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final int position=i;
        final GiveNewsDetailBean bean=list.get(position);
        // Reapplied on every bind, so the entry's text size is 14 whatever the layout sets.
        holder.sentState.setTextSize(14.0f);
        // A final copy of the holder lets the click and network callbacks reach this row's entry
        // and layouts.
        final ViewHolder holder2=holder;
        holder.sentNosendSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The code is read when send is tapped, not when the row is bound, so it reflects
				// what the user typed.
				String state=holder2.sentState.getText().toString();
				HttpUtils httpUtils=new HttpUtils();
				RequestParams params=new RequestParams();
				// The parcel id goes in before the empty check, and when the code is empty the
				// params are dropped and nothing is sent.
				params.addBodyParameter("parcelId", bean.getParcelId());
				if (state.equals("")||state==null) {
					Toast.makeText(context, "收货码不能为空", Toast.LENGTH_SHORT).show();
				}else {
			params.addBodyParameter("consigneeCode", state);
			// The parcel id and the code travel as POST body fields, and the outcome arrives in
			// one of the two callbacks below.
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://express.example/expressServer/haveDelivery/", params,new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					// Every failure shows the same toast, nothing is retried, and the row stays
					// unchanged.
					Toast.makeText(context, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						// A body that is not JSON, or one with no boolean "success" field, throws
						// a JSONException that is only printed, so no toast appears.
						JSONObject jsonObject=new JSONObject(responseInfo.result);
						boolean state = jsonObject.getBoolean("success");
						if (state) {
							Toast.makeText(context, "收货成功", Toast.LENGTH_SHORT).show();
							((android.app.Activity) context).setResult(20);
							// The code entry is hidden, and the bean's state becomes "1", so a
							// later bind keeps it hidden.
							bean.setState("1");
							holder2.show.setVisibility(View.GONE);
							holder2.xhx.setVisibility(View.GONE);
						}else {
							// A false "success" leaves the entry visible so the user can correct
							// the code and send again.
							Toast.makeText(context, "收货码错误", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
				}
			}
		});
        // Replaced on each bind so a recycled row offers the phone number of its current bean.
        holder.sentNosendAdapterTelPhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context).setMessage(bean.getConsigneePhone()).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									// The phone value is appended to "tel:", and any failure to
									// start the call is only printed.
									Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.getConsigneePhone()));
									context.startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).setNegativeButton("取消", null)
								.show();
				
			}
		});
        holder.sentNosendDetailsAdapterGoodsImg.downloadpic("http://express.example/images/"+bean.getGoodsImg());
        holder.sentNosendDetailsAdapterGoods.setText(bean.getArticle());
        holder.sentNosendDetailsAdapterParceType.setText(bean.getParceType());
        // The "kg" unit is appended, so a weight of "3" shows as "3kg".
        holder.sentNosendDetailsAdapterWeight.setText(bean.getWeight()+"kg");
        holder.sentNosendDetailsAdapterConsigneeName.setText(bean.getConsigneeName());
        holder.sentNosendDetailsAdapterConsigneePhone.setText(bean.getConsigneePhone());
        holder.sentNosendDetailsAdapterConsigneeAddress.setText(bean.getConsigneeAddress());
        holder.sentNosendDetailsAdapterSketch.setText(bean.getSketch());
        
        // Only "0" and "1" change the visibility, so any other value leaves a recycled row as its
        // previous bean left it, and a null state throws a NullPointerException.
        if (bean.getState().equals("0")) {//其中状态为0和1，0为未收货，则显示收货码和按钮，1为已收货，则都不显示
			holder.show.setVisibility(View.VISIBLE);
			holder.xhx.setVisibility(View.VISIBLE);
		}else if (bean.getState().equals("1")) {
			holder.show.setVisibility(View.GONE);
			holder.xhx.setVisibility(View.GONE);
		}
        return view;
    }

    /**
     * Caches one row's child views, including the code entry, its container and the send button,
     * which the network callback reads later.
     */
    private class ViewHolder {
        private TextView sentNosendDetailsAdapterGoods;
        private TextView sentNosendDetailsAdapterParceType;
        private TextView sentNosendDetailsAdapterWeight;
        private TextView sentNosendDetailsAdapterConsigneeName;
        private TextView sentNosendDetailsAdapterConsigneePhone;
        private TextView sentNosendDetailsAdapterConsigneeAddress;
        private TextView sentNosendDetailsAdapterSketch;
        private MyImageView sentNosendDetailsAdapterGoodsImg;
        private RelativeLayout show;
        private EditText sentState;
        private TextView xhx;
        private ImageView sentNosendSend;
        private ImageView sentNosendAdapterTelPhone;
     }
}
