/*
 * Binds a list of DeliverGoodsBean items to rows showing parcel info, order number, deliver time
 * and count, and reports a tap on a row's layout to an optional listener along with that row's
 * position. The list passed to the constructor is the same object the adapter reads, and getCount
 * takes its size on every call. Row views are reused through a ViewHolder kept in the view's tag,
 * and each bind rewrites every field and the click handler.
 */
package com.teltefen.express.amadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltefen.express.R;
import com.teltefen.express.beans.DeliverGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * 标题：SendGoodsStaAdapter
 * 
 * 描述：未发货适配器
 */
@SuppressLint("InflateParams")
public class SendGoodsStaAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this initial empty list, so a null argument makes getCount throw a
	 * NullPointerException.
	 */
	private List<DeliverGoodsBean> list = new ArrayList<DeliverGoodsBean>();
    private LayoutInflater inflater;
    /**
     * Stays null until setOnRightItemClickListener is called, and row clicks do nothing while it
     * is null.
     */
    private  onRightItemClickListener mListener=null;

    public SendGoodsStaAdapter(List<DeliverGoodsBean> list, Context context) {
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
        // The position is used as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @SuppressWarnings("unused")
	@Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means the row is new and must be inflated; otherwise the recycled row
        // already holds a ViewHolder in its tag.
        if (view == null) {
            // With a null parent, the layout params on the XML root are not applied to the row.
            view = inflater.inflate(R.layout.send_goods_sta_adapter, null);
            holder = new ViewHolder();
            holder.noSendAdapterOrderNo = (TextView) view.findViewById(R.id.noSendAdapterOrderNo);
            holder.noSendAdapterDeliverTime = (TextView) view.findViewById(R.id.noSendAdapterDeliverTime);
            holder.noSendAdapteCount = (TextView) view.findViewById(R.id.noSendAdapteCount);
            holder.noSendLayout = (LinearLayout) view.findViewById(R.id.noSendLayout);
            holder.parcelInfos=(TextView) view.findViewById(R.id.parcelInfos);
            // Storing the holder lets recycled rows skip findViewById on every bind.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        
        final DeliverGoodsBean bean=list.get(position);
        holder.parcelInfos.setText(bean.getParcelInfos());
        holder.noSendAdapterOrderNo.setText(bean.getOrderNo());
        holder.noSendAdapterDeliverTime.setText(bean.getDeliverTime());
        // The handler is replaced on every bind, so a recycled row reports the position it shows
        // now and not the one it was first built for.
        holder.noSendLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The field is read at click time, so a listener set after the rows were bound
				// still receives the clicks.
				if (mListener!=null) {
					mListener.onRightItemClick(view, position);
				}
			}
		});
        // Adding "" turns the count into text whatever its type, so setText is never passed a
        // bare int, which it would read as a resource id.
        holder.noSendAdapteCount.setText(bean.getCount() + "");

        return view;
    }
    
    /**
     * 列表项点击监听
     *
     */
    public interface onRightItemClickListener{
    	public void onRightItemClick(View  v, int position);
    }
    
    /**
     * Replaces any earlier listener, and passing null turns click reporting off.
     */
    public void setOnRightItemClickListener(onRightItemClickListener listener){
    	this.mListener=listener;
    }

    private class ViewHolder {
        private TextView noSendAdapterOrderNo;
        private TextView noSendAdapterDeliverTime;
        private TextView noSendAdapteCount;
        private LinearLayout noSendLayout;
        private TextView parcelInfos;
    }
}
