/*
 * Binds SendNewsDetailBean items to detail rows showing goods, parcel type, weight with a "kg"
 * unit, consignee name, phone and address, a goods image and a sketch. The phone icon on each row
 * opens a dialog showing the consignee's number, and its positive button starts an ACTION_CALL
 * intent for that number. The stored Context serves three jobs: building the inflater, showing the
 * dialog and starting the call, so it has to be an Activity that can host a dialog. Rows are
 * reused through a ViewHolder in the view's tag.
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
 * 标题：SendReceiveDetailsAdapter
 * 
 * 描述：待收货适配器的适配器
 */
public class SendReceiveDetailsAdapter extends BaseAdapter {

	private List<SendNewsDetailBean> list = new ArrayList<SendNewsDetailBean>();
    private LayoutInflater inflater;
    /**
     * Must be an Activity context, because AlertDialog.Builder needs a window to show in and the
     * same object starts the call intent.
     */
    private Context context;
    public SendReceiveDetailsAdapter(Context context,List<SendNewsDetailBean> list) {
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
	@Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and their child views looked up once, while recycled rows take the
        // holder from their tag.
        if (view == null) {
            view = inflater.inflate(R.layout.send_receive_details_adapter, null);
            holder = new ViewHolder();
            holder.sendReceiveDetailsAdapterGoods = (TextView) view.findViewById(R.id.sendReceiveDetailsAdapterGoods);
            holder.sendReceiveDetailsAdapterParceType = (TextView) view.findViewById(R.id.sendReceiveDetailsAdapterParceType);
            holder.sendReceiveDetailsAdapterWeight = (TextView) view.findViewById(R.id.sendReceiveDetailsAdapterWeight);
            holder.sendReceiveDetailsAdapterConsigneeName = (TextView) view.findViewById(R.id.sendReceiveDetailsAdapterConsigneeName);
            holder.sendReceiveDetailsAdapterConsigneePhone=(TextView) view.findViewById(R.id.sendReceiveDetailsAdapterConsigneePhone);
            holder.sendReceiveDetailsAdapterConsigneeAddress=(TextView) view.findViewById(R.id.sendReceiveDetailsAdapterConsigneeAddress);
            holder.sendReceiveDetailsAdapterGoodsImg=(MyImageView) view.findViewById(R.id.sendReceiveDetailsAdapterGoodsImg);
            holder.sendReceiveDetailsAdapterSketch=(TextView) view.findViewById(R.id.sendReceiveDetailsAdapterSketch);
            holder.sendReceiveDetailsTelPhone = (ImageView) view.findViewById(R.id.sendReceiveDetailsTelPhone);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final int position=i;
        // The bean is captured as final so the click handlers read the item this row shows at this
        // bind.
        final SendNewsDetailBean bean=list.get(position);
        // The handler is replaced on each bind, so a recycled row dials the phone number of the
        // bean it now shows.
        holder.sendReceiveDetailsTelPhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context).setMessage(bean.getConsigneePhone()).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									// The number is appended to the "tel:" scheme, so a phone
									// value "12345" becomes the URI "tel:12345".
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
        holder.sendReceiveDetailsAdapterGoods.setText(bean.getArticle());
        holder.sendReceiveDetailsAdapterParceType.setText(bean.getParceType());
        // The "kg" unit is appended to the weight value, so a weight of "2.5" shows as "2.5kg".
        holder.sendReceiveDetailsAdapterWeight.setText(bean.getWeight()+"kg");
        holder.sendReceiveDetailsAdapterConsigneeName.setText(bean.getConsigneeName());
        holder.sendReceiveDetailsAdapterConsigneePhone.setText(bean.getConsigneePhone());
        holder.sendReceiveDetailsAdapterConsigneeAddress.setText(bean.getConsigneeAddress());
        // The bean holds only the image name, and the full URL is built by prefixing the fixed
        // image path before it is handed to MyImageView.downloadpic.
        holder.sendReceiveDetailsAdapterGoodsImg.downloadpic("http://express.example/images/"+bean.getGoodsImg());
        holder.sendReceiveDetailsAdapterSketch.setText(bean.getSketch());

        return view;
    }
 

    /**
     * Caches the nine child views of one row so they are looked up only when the row is inflated.
     */
    private class ViewHolder {
        private TextView sendReceiveDetailsAdapterGoods;
        private TextView sendReceiveDetailsAdapterParceType;
        private TextView sendReceiveDetailsAdapterWeight;
        private TextView sendReceiveDetailsAdapterConsigneeName;
        private TextView sendReceiveDetailsAdapterConsigneePhone;
        private TextView sendReceiveDetailsAdapterConsigneeAddress;
        private MyImageView sendReceiveDetailsAdapterGoodsImg;
        private TextView sendReceiveDetailsAdapterSketch;
        private ImageView sendReceiveDetailsTelPhone;
     }
}
