/*
 * Backs an editable list of parcels: each row edits one ParceBean's weight, consignee name, phone,
 * address, short description, freight type and photo. getView binds a bean into its row and stores
 * the row's position as the tag of the weight field. Every listener in the row reads that tag to
 * find which bean to change, so edits still reach the right item after a row view is recycled.
 * Text edits and spinner choices write straight into the bean. Contact lookup and photo capture
 * are started for result on the owning FastFreightDetails fragment, which also gets the row index.
 */
package com.teltefen.express.amadapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltefen.express.R;
import com.teltefen.express.amactivity.GetContact;
import com.teltefen.express.amfragment.FastFreightDetails;
import com.teltefen.express.beans.ParceBean;
import com.teltefen.express.common.control.MyImageView;
import com.teltefen.express.common.imgupload.SelectPicPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PackageListAdapter<T> extends BaseAdapter 
{

	/**
	 * Created on each photo click and dismissed from PictureClickListener, which reads this field,
	 * so the two listeners share it.
	 */
	private SelectPicPopupWindow menuWindow;

	/**
	 * Layout resource inflated for every row, taken from the constructor's listId.
	 */
	private int listCellId = 0;

	private List<ParceBean> list;
	private Context context;
	private FastFreightDetails fastFreightDetails;
	/**
	 * One adapter shared by every row's spinner; each entry is a Map whose "listmaps_code" value
	 * is the freight type code stored in the bean.
	 */
	private SimpleAdapter listAdapter;
	
	/**
	 * Starts with an empty list; rows appear only through add.
	 */
	public PackageListAdapter(Context context, int listId, 
			FastFreightDetails fastFreightDetails, SimpleAdapter listAdapter) {
		
		// 快递包裹列表
		list = new ArrayList<ParceBean>();
		this.context = context;
		this.listCellId = listId;
		this.fastFreightDetails = fastFreightDetails;
		this.listAdapter = listAdapter;
	}

	/**
	 * Returns the live list, so changes made through it show only after notifyDataSetChanged.
	 */
	public List<ParceBean> getDataList() {
		return list;
	}

	public Context getContext() {
		return context;
	}

	public void add(ParceBean model) {
		list.add(model);
		notifyDataSetChanged();
	}

	public void remove(int index) {
		list.remove(index);
		notifyDataSetChanged();
	}

	/**
	 * On an empty list the index is -1, and List.remove throws IndexOutOfBoundsException.
	 */
	public void removeLast() {
		remove(getCount() - 1);
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public ParceBean getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {

		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(listCellId, null);
			// The holder and all listeners are built only when a view is first inflated; later
			// binds only move the position tag.
			holder = new ViewHolder();
			holder.packAgeNumber = (TextView) view.findViewById(R.id.packAgeNumber);
			holder.listItemWeight = (EditText) view.findViewById(R.id.listItemWeight);
			holder.listItemConsigneeName = (EditText) view.findViewById(R.id.listItemConsigneeName);
			holder.listItemconsigneeInfoAdd = (ImageView) view.findViewById(R.id.listItemconsigneeInfoAdd);
			holder.listItemConsigneePhone = (EditText) view.findViewById(R.id.listItemConsigneePhone);
			holder.listItemConsigneeAddress = (EditText) view.findViewById(R.id.listItemConsigneeAddress);
			holder.listItemFreightType = (Spinner) view.findViewById(R.id.listItemFreightType);
			holder.listItemBriefDescription = (EditText) view.findViewById(R.id.listItemBriefDescription);
			holder.listItemPhoto = (MyImageView)view.findViewById(R.id.listItemPhoto);
			holder.clearPackAge = (ImageView)view.findViewById(R.id.clearPackAge);
			
			// 设置TAG
			holder.listItemWeight.setTag(position);
			
			// 添加事件
			holder.listItemWeight.addTextChangedListener(new MyTextWatcher(holder, holder.listItemWeight));
			// Each watcher keeps the holder and the field it watches, so it always writes to the
			// position currently in the weight field's tag.
			holder.listItemConsigneeName.addTextChangedListener(new MyTextWatcher(holder, holder.listItemConsigneeName));
			holder.listItemConsigneeName.addTextChangedListener(new MyTextWatcher(holder, holder.listItemConsigneeName));
			holder.listItemConsigneePhone.addTextChangedListener(new MyTextWatcher(holder, holder.listItemConsigneePhone));
			holder.listItemConsigneeAddress.addTextChangedListener(new MyTextWatcher(holder, holder.listItemConsigneeAddress));
			holder.listItemBriefDescription.addTextChangedListener(new MyTextWatcher(holder, holder.listItemBriefDescription));
			
			holder.clearPackAge.setOnClickListener(new MyClickListener(holder, view));
			holder.listItemPhoto.setOnClickListener(new MyClickListener(holder, view));
			
			// 注册单选框事件
			holder.listItemFreightType.setAdapter(this.listAdapter);
			this.listAdapter.notifyDataSetChanged();
			holder.listItemFreightType.setOnItemSelectedListener(new MyOnItemSelectedListener(holder));
			// Initial selection; the bind below moves it to the bean's own freight type.
			holder.listItemFreightType.setSelection(0);			
			holder.listItemconsigneeInfoAdd.setOnClickListener(new MyClickListener(holder, view));
			
			view.setTag(holder);
		} 
		else {
			
			holder = (ViewHolder) view.getTag();
			// A recycled view now shows a new position, so the tag is moved before any value is
			// bound.
			holder.listItemWeight.setTag(position);
			
		}

		// Hides the delete button on the first row, so the first parcel cannot be removed from the
		// list.
		if (position == 0) {
			holder.clearPackAge.setVisibility(View.GONE);
		} else {
			holder.clearPackAge.setVisibility(View.VISIBLE);
		}

		// The row number shown is one-based: position 0 shows "1".
		ParceBean model = getItem(position);
		
		// 绑定值
		holder.packAgeNumber.setText(position + 1 + "");
		// setText fires the row's watchers; since the tag was moved first, they write the bound
		// value back into this same bean.
		holder.listItemWeight.setText(model.getWeight() + "");
		holder.listItemConsigneeName.setText(model.getConsigneeName());
		holder.listItemConsigneePhone.setText(model.getConsigneePhone());
		holder.listItemConsigneeAddress.setText(model.getConsigneeAddress());
		holder.listItemBriefDescription.setText(model.getSketch());
		holder.listItemPhoto.setImageDrawable(model.getGoodsImg());
		// Selects the spinner entry whose code matches the bean's type, or entry 0 when nothing
		// matches.
		holder.listItemFreightType.setSelection(this.getPosition(this.listAdapter, model.getParceType()));
		
		// Falls back to a bundled placeholder picture when the bean has no image.
		if (model.getGoodsImg() != null) {
			holder.listItemPhoto.setImageDrawable(model.getGoodsImg());
		} else {
			holder.listItemPhoto.setImageResource(R.drawable.u1008);
		}

		return view;
    }
	
	/**
	 * 获取Spinner下拉列表的选中项
	 * 
	 * */
	private int getPosition(SimpleAdapter listAdapter, String key) {
		
		// Linear scan over the spinner entries. For example, key "B" with codes ["A", "B"] gives
		// 1. A null key, or no match, gives 0.
		int iRet = 0;
		
		if (key != null) {
			
			for (int i = 0; i < listAdapter.getCount(); i++) {
				
				// Each entry is cast to a Map and its "listmaps_code" value is compared as a
				// string.
				if (key.equals(((Map<String, Object>)listAdapter.getItem(i)).get("listmaps_code").toString())) {
					iRet = i;
					break;
				}
				
			}
			
		}
		
		return iRet;
		
	}
	
	/**
	 * Caches the row's child views so a recycled view skips findViewById.
	 */
	private class ViewHolder {
		private TextView packAgeNumber;
		private EditText listItemWeight;
		private EditText listItemConsigneeName;
		private ImageView listItemconsigneeInfoAdd;
		private EditText listItemConsigneePhone;
		private EditText listItemConsigneeAddress;
		private Spinner listItemFreightType;
		private EditText listItemBriefDescription;
		private MyImageView listItemPhoto;
		private ImageView clearPackAge;
	}
	
	/**
	 * DATA改变监听
	 */
	class MyTextWatcher implements TextWatcher {
		
		private ViewHolder mHolder;
		/**
		 * The watched field; its id picks which bean property afterTextChanged sets.
		 */
		private View mThis;
		
		public MyTextWatcher(ViewHolder holder, View v) {
			mHolder = holder;
			mThis = v;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
			// The weight field's tag carries the row position for every field in the row, not just
			// the weight.
			if (s != null && mHolder.listItemWeight.getTag() != null) {
				
				switch (mThis.getId()) {
				
				case R.id.listItemWeight:
					// The weight is stored as the raw typed string.
					PackageListAdapter.this.getItem((Integer)mHolder.listItemWeight.getTag()).setWeight(s.toString());
					break;
				case R.id.listItemConsigneeName:
					PackageListAdapter.this.getItem((Integer)mHolder.listItemWeight.getTag()).setConsigneeName(s.toString());
					break;
				case R.id.listItemConsigneePhone:
					PackageListAdapter.this.getItem((Integer)mHolder.listItemWeight.getTag()).setConsigneePhone(s.toString());
					break;
				case R.id.listItemConsigneeAddress:
					PackageListAdapter.this.getItem((Integer)mHolder.listItemWeight.getTag()).setConsigneeAddress(s.toString());
					break;
				case R.id.listItemBriefDescription:
					PackageListAdapter.this.getItem((Integer)mHolder.listItemWeight.getTag()).setSketch(s.toString());
					break;
					
				}
				
			}
			
		}
		
	}
	
	/**
	 * 添加按钮监听
	 */
	class MyClickListener implements View.OnClickListener {
		
		private ViewHolder mHolder;
		/**
		 * The row view, used as the anchor for the photo popup.
		 */
		View mView;
		
		public MyClickListener(ViewHolder holder, View v) {
			mHolder = holder;
			mView = v;
		}

		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			
			case R.id.listItemconsigneeInfoAdd:
				

				// Opens the contact picker with flag "2" and the row position as the "Index"
				// extra; the result returns to the fragment under request code 9.
				Intent icon = new Intent(PackageListAdapter.this.context, GetContact.class);
				icon.putExtra("bFlag", "2");
				
				Log.d("mylog", mHolder.listItemWeight.getTag().toString());
				icon.putExtra("Index", mHolder.listItemWeight.getTag().toString());
				
				PackageListAdapter.this.fastFreightDetails.startActivityForResult(icon, 9);
				
				break;
			// Shows a camera/gallery popup at the bottom of the screen, stored in menuWindow so
			// PictureClickListener can close it.
			case R.id.listItemPhoto:
				
				// 拍照功能
				// 实例化SelectPicPopupWindow
				menuWindow = new SelectPicPopupWindow(getContext(), new PictureClickListener(mHolder));
				// 显示窗口
				menuWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
				
				break;
			case R.id.clearPackAge:
				
				// Asks for confirmation before deleting; cancelling does nothing.
				new AlertDialog.Builder(PackageListAdapter.this.context)
				.setTitle("提示").setMessage("确认取消发送该包裹？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// 删除这条数据
						int iLen = Integer.valueOf(mHolder.listItemWeight.getTag().toString());
						// Removes by the row's current position; the rebind that follows moves
						// every row's tag to its new index.
						PackageListAdapter.this.list.remove(iLen);
						notifyDataSetChanged();
						
					}
				}).setNegativeButton("取消", null).show();
				
				break;
			
			}
			
		}
		
	}

	/**
	 * File under external storage where the camera writes its picture; the name is fixed, so each
	 * capture replaces the last one.
	 */
	private String IMAGE_FILE_NAME = "hctp.jpg";
	
	/**
	 * These request codes let the fragment tell camera results from gallery results.
	 */
	private static final int REQUESTCODE_TAKE = 1; // 相机
	private static final int REQUESTCODE_PICK = 0; // 相册
	
	/**
	 * 为弹出窗口实现监听类
	 */
	class PictureClickListener implements View.OnClickListener {
		
		private ViewHolder mHolder;
		
		public PictureClickListener(ViewHolder holder) {
			mHolder = holder;
		}

		public void onClick(View v) {
			
			// The popup closes on either button before the chosen activity starts.
			menuWindow.dismiss();
			
			Button btn = (Button) v;
			switch (v.getId()) {
			
			case R.id.takePhotoBtn:// 拍照
				
				Intent intentFromCapture = new Intent("android.media.action.IMAGE_CAPTURE");
				
					// Tells the camera app to save the full image to this file URI.
					File path = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
					intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(path));
				
				// The fragment's imageIndex is set before launch so the returned picture goes to
				// this row's parcel.
				PackageListAdapter.this.fastFreightDetails.imageIndex = (Integer)mHolder.listItemWeight.getTag();
				PackageListAdapter.this.fastFreightDetails.startActivityForResult(intentFromCapture, REQUESTCODE_TAKE);
				
				break;
			case R.id.pickPhotoBtn:// 相册选择图片
				
				Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
				// Picks any image type from the shared external image store.
				intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				
				PackageListAdapter.this.fastFreightDetails.imageIndex = (Integer)mHolder.listItemWeight.getTag();
				PackageListAdapter.this.fastFreightDetails.startActivityForResult(intentFromGallery, REQUESTCODE_PICK);
				
				break;
			}
		}
	}
	
	/**
	 * Spinner注册监听
	 */
	class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		private ViewHolder mHolder;
		
		public MyOnItemSelectedListener(ViewHolder holder) {
			mHolder = holder;
		}
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			
			// 获取选中的值
			String strCode = ((Map<String, Object>)parent.getSelectedItem()).get("listmaps_code").toString();
			
			// Stores the code on the bean at the row's current position.
			PackageListAdapter.this.getItem((Integer)mHolder.listItemWeight.getTag()).setParceType(strCode);
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
		
	}
	
	
}
