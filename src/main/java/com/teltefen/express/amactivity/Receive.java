/*
 * Runs the two-step pickup request screen: both step fragments share one container, and only one
 * is visible at a time. init adds both in one transaction, then setFragment shows the first. The
 * fragments move between steps by calling OnItemClick through the listener interface. Without a
 * network connection nothing is added and only a toast is shown.
 */
package com.teltefen.express.amactivity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Toast;

import com.teltefen.express.R;
import com.teltefen.express.amfragment.ReceiveAddresserInfo;
import com.teltefen.express.amfragment.ReceiveFastFreightDetails;
import com.teltefen.express.utils.BtnBackUtil;
import com.teltefen.express.utils.CheckNetWork;

/**
 * 帮我收件的界面
 */
public class Receive extends FragmentActivity implements
		ReceiveAddresserInfo.lastStepClickListeners {

	private FragmentManager fm;
	/**
	 * 0：包裹及收件人信息，1：发件人信息
	 */
	private Fragment[] data = { new ReceiveFastFreightDetails(), new ReceiveAddresserInfo() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.receive);
		new BtnBackUtil().init(this, "帮我收件");
		init();
	}

	private void init() {
		boolean bFlag = CheckNetWork.is_NetWork(this);
		if (bFlag) {
			fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			for (int i = 0; i < data.length; i++) {
				ft.add(R.id.receiveFragment, data[i]);
			}
			ft.commit();
			setFragment(0);
		} else {
			Toast.makeText(this, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows the fragment at index and hides every other one; fm must already be set by init, which
	 * happens only when the network check passed.
	 */
	private void setFragment(final int index) {
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < data.length; i++) {
			if (i == index) {
				ft.show(data[i]);
			} else {
				ft.hide(data[i]);
			}
		}
		ft.commit();
	}

	/**
	 * "1"：返回上一步，"2"：下一步
	 */
	@Override
	public void OnItemClick(String opera) {
		if ("1".equals(opera)) {
			setFragment(0);
		} else if ("2".equals(opera)) {
			setFragment(1);
		}
	}
}
