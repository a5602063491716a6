/*
 * Binds SendNewsDetailBean items to rows showing goods, parcel type, weight, consignee name, phone
 * and address, a goods image and a sketch. A tap on the phone icon shows the consignee's number in
 * a dialog, and its positive button starts an ACTION_CALL intent for that number. The stored
 * Context is used to show that dialog and to start the call, so it has to be an Activity. Rows are
 * reused through a ViewHolder in the view's tag, and each bind rewrites every field and the click
 * handler.
 */
package com.teltefen.express.amadapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltefen.express.R;
import com.teltefen.express.beans.SendNewsDetailBean;
import com.teltefen.express.common.control.MyImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * 标题：SendingDetailsAdapter
 * 
 * 描述：配货适配器
 */
public class SendingDetailsAdapter extends BaseAdapter {

	private List<SendNewsDetailBean> list = new ArrayList<SendNewsDetailBean>();
    /**
     * Kept for the dialog and startActivity, so it must be an Activity context that can show a
     * dialog.
     */
    private Context context;
    private LayoutInflater inflater;
    public SendingDetailsAdapter(List<SendNewsDetailBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @SuppressWarnings("unused")
	@Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows are inflated and looked up, while recycled rows reuse the holder stored in
        // their tag.
        if (view == null) {
            view = inflater.inflate(R.layout.sending_details_adapter, null);
            holder = new ViewHolder();
            holder.sendingDetailsAdapterGoods = (TextView) view.findViewById(R.id.sendingDetailsAdapterGoods);
            holder.sendingDetailsAdapterParceType = (TextView) view.findViewById(R.id.sendingDetailsAdapterParceType);
            holder.sendingDetailsAdapterWeight = (TextView) view.findViewById(R.id.sendingDetailsAdapterWeight);
            holder.sendingDetailsAdapterConsigneeName = (TextView) view.findViewById(R.id.sendingDetailsAdapterConsigneeName);
            holder.sendingDetailsAdapterConsigneePhone = (TextView) view.findViewById(R.id.sendingDetailsAdapterConsigneePhone);
            holder.sendingDetailsAdapterConsigneeAddress = (TextView) view.findViewById(R.id.sendingDetailsAdapterConsigneeAddress);
            holder.sendingDetailsAdapterSketch=(TextView) view.findViewById(R.id.sendingDetailsAdapterSketch);
            holder.sendingDetailsAdapterGoodsImg=(MyImageView) view.findViewById(R.id.sendingDetailsAdapterGoodsImg);
            holder.sendingTelPhone = (ImageView) view.findViewById(R.id.sendingTelPhone);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final int position=i;
        // Captured as final so the click handlers read the bean this row shows at this bind.
        final SendNewsDetailBean bean=list.get(position);
        // Reset on each bind so a recycled row calls the phone number of its current bean.
        holder.sendingTelPhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context).setMessage(bean.getConsigneePhone()).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The phone value is appended to "tel:", so "12345" becomes "tel:12345",
						// and ACTION_CALL dials it without asking again.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.getConsigneePhone()));
						context.startActivity(intent);
					}
				}).setNegativeButton("取消",null)
						.show();
			}
		});
        // The goods image URL is the fixed image path followed by the name the bean holds.
        holder.sendingDetailsAdapterGoodsImg.downloadpic("http://express.example/images/"+bean.getGoodsImg());
        holder.sendingDetailsAdapterGoods.setText(bean.getArticle());
        holder.sendingDetailsAdapterParceType.setText(bean.getParceType());
        // The weight is shown as the bean gives it, with no unit appended.
        holder.sendingDetailsAdapterWeight.setText(bean.getWeight());
        holder.sendingDetailsAdapterConsigneeName.setText(bean.getConsigneeName());
        holder.sendingDetailsAdapterConsigneePhone.setText(bean.getConsigneePhone());
        holder.sendingDetailsAdapterConsigneeAddress.setText(bean.getConsigneeAddress());
        holder.sendingDetailsAdapterSketch.setText(bean.getSketch());
        return view;
    }

    /**
     * Holds one row's child views so findViewById runs only when the row is inflated.
     */
    private class ViewHolder {
        private TextView sendingDetailsAdapterGoods;
        private TextView sendingDetailsAdapterParceType;
        private TextView sendingDetailsAdapterWeight;
        private TextView sendingDetailsAdapterConsigneeName;
        private TextView sendingDetailsAdapterConsigneePhone;
        private TextView sendingDetailsAdapterConsigneeAddress;
        private TextView sendingDetailsAdapterSketch;
        private MyImageView sendingDetailsAdapterGoodsImg;
        private ImageView sendingTelPhone;
     }
}
