/*
 * Menu screen for sent, received and outgoing shipments: each icon or row opens the matching list
 * activity. xUtils fills the annotated view fields in onViewCreated, and onActivityCreated, which
 * runs later, attaches this fragment as the click listener. A click warns when the network is down
 * but still goes on; it navigates only when a userId is stored in the "test" preferences. All
 * receiving entries open one activity and tell it which list to show through the "code" extra.
 */
package com.teltefen.express.amfragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.teltefen.express.R;
import com.teltefen.express.amactivity.AffirmAddressee;
import com.teltefen.express.amactivity.GiveGoodsAll;
import com.teltefen.express.amactivity.GiveGoodsEnd;
import com.teltefen.express.amactivity.GiveGoodsIng;
import com.teltefen.express.amactivity.SendGoodsAll;
import com.teltefen.express.amactivity.SendGoodsEnd;
import com.teltefen.express.amactivity.SendGoodsIng;
import com.teltefen.express.amactivity.SendGoodsSta;
import com.teltefen.express.utils.CheckNetWork;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class Express extends Fragment implements View.OnClickListener {

	/**
	 * These fields stay null until ViewUtils.inject runs in onViewCreated.
	 */
	@ViewInject(R.id.alreadyDelivery)
	private ImageView alreadyDelivery;
	@ViewInject(R.id.alreadySingnIn)
	private ImageView alreadySingnIn;
	@ViewInject(R.id.sendIng)
	private ImageView sending;
	 @ViewInject(R.id.noSend)
	 private ImageView noSend;
	@ViewInject(R.id.unreceipted)
	private ImageView unreceipted;
	@ViewInject(R.id.alreadySignFor)
	private ImageView alreadySignFor;
	@ViewInject(R.id.notDelivery)
	private ImageView notDelivery;
	@ViewInject(R.id.checkAll)
	private LinearLayout checkAll;
	@ViewInject(R.id.checkAllSend)
	private LinearLayout checkAllSend;
	@ViewInject(R.id.checkAllSent)
	private LinearLayout checkAllSent;
	/**
	 * Reused for every navigation; each click replaces it before starting the activity.
	 */
	private Intent intent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.express, null);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Safe to wire listeners here because onViewCreated has already injected the views.
		onClick();
	}
	private void onClick() {
		unreceipted.setOnClickListener(this);
		alreadySignFor.setOnClickListener(this);
		noSend.setOnClickListener(this);
		sending.setOnClickListener(this);
		alreadySingnIn.setOnClickListener(this);
		checkAll.setOnClickListener(this);
		notDelivery.setOnClickListener(this);	
		alreadyDelivery.setOnClickListener(this);
		checkAllSent.setOnClickListener(this);
		checkAllSend.setOnClickListener(this);
	}
	

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Injects the @ViewInject fields; listeners set before this call would hit null fields.
		ViewUtils.inject(this);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Without a network only a toast is shown; the click still proceeds to the login check and
		// navigation.
		boolean bFlag = CheckNetWork.is_NetWork(getActivity());
		if (!bFlag) {
			Toast.makeText(getActivity(), "网络异常，请检查网络信息!",
					Toast.LENGTH_SHORT).show();
		}
		// Navigation happens only for a logged-in user; otherwise GetPhoneNo has already shown a
		// login toast.
		boolean isPhone = GetPhoneNo();
		if (isPhone) {
			switch (v.getId()) {
			case R.id.checkAllSend:// 寄件管理
				intent = new Intent(getActivity(),
						SendGoodsAll.class);
				startActivity(intent);
				break;
			case R.id.noSend:// 待发货
				intent = new Intent(getActivity(),
						SendGoodsSta.class);
				startActivity(intent);
				break;
			case R.id.sendIng:// 运送中
				intent = new Intent(getActivity(),
						SendGoodsIng.class);
				startActivity(intent);
				break;
			case R.id.alreadySingnIn:// 寄件完成
				intent = new Intent(getActivity(),
						SendGoodsEnd.class);
				startActivity(intent);
				break;
			case R.id.checkAll:// 收件管理
				intent = new Intent(getActivity(),AffirmAddressee.class);
				// "code" selects the receiving list: "" for all, "1" for awaiting signature, "2"
				// for signed.
				intent.putExtra("code", "");
				startActivity(intent);
				break;
			case R.id.unreceipted:// 待签收
				intent = new Intent(getActivity(),AffirmAddressee.class);
				intent.putExtra("code", "1");
				startActivity(intent);
				break;
			case R.id.alreadySignFor:// 签收完成
				intent = new Intent(getActivity(),AffirmAddressee.class);
				intent.putExtra("code", "2");
				startActivity(intent);
				break;
			case R.id.checkAllSent:// 出件管理
				intent = new Intent(getActivity(),
						GiveGoodsAll.class);
				startActivity(intent);
				break;
			case R.id.notDelivery://运送中
				intent = new Intent(getActivity()
						,GiveGoodsIng.class);
				startActivity(intent);
				break;
			case R.id.alreadyDelivery://寄件完成
				intent = new Intent(getActivity(),
						GiveGoodsEnd.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 判断该用户是否已经登录
	 */
	private boolean GetPhoneNo() {
		boolean bFlag = false;
		String userId = getActivity().getSharedPreferences("test",
				Context.MODE_PRIVATE).getString("userId", "");
		// A missing key yields "", which fails this test, so only a non-empty stored userId counts
		// as logged in.
		if (!"".equals(userId) && userId != null) {
			bFlag = true;
		} else {
			Toast.makeText(getActivity(), "请登录后使用该功能", Toast.LENGTH_SHORT)
					.show();
		}
		return bFlag;
	}

}
