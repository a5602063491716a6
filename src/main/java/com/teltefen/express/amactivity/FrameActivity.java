/*
 * Hosts the main screen, with three bottom tabs that swap a fragment into R.id.main_fragment and
 * recolour the tab icons and labels. onCreate runs an update check and registers for push, then
 * init picks the starting tab from the intent extras "key" and "value". Tab clicks go through
 * onClick, and the third tab checks the stored userId to choose between the user fragment and the
 * login fragment. The back key sends the task to the background instead of finishing the activity.
 */
package com.teltefen.express.amactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.percent.PercentLinearLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltefen.express.R;
import com.teltefen.express.amfragment.Express;
import com.teltefen.express.amfragment.HomeFragment;
import com.teltefen.express.amfragment.LoginFragment;
import com.teltefen.express.amfragment.MysFragment;
import com.teltefen.express.utils.versions.UpdateManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.android.tpush.XGPushManager;

public class FrameActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.frame_sy)
	private PercentLinearLayout frame_sy;
	@ViewInject(R.id.icn_sy)
	private ImageView icn_sy;
	@ViewInject(R.id.text_sy)
	private TextView text_sy;
	
	@ViewInject(R.id.frame_kj)
	private PercentLinearLayout frame_kj;
	@ViewInject(R.id.icn_kj)
	private ImageView icn_kj;
	@ViewInject(R.id.text_kj)
	private TextView text_kj;
	
	@ViewInject(R.id.frame_my)
	private PercentLinearLayout frame_my;
	@ViewInject(R.id.icn_my)
	private ImageView icn_my;
	@ViewInject(R.id.text_my)
	private TextView text_my;
	
	private FragmentManager fm;
	int index=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, or the window feature can no longer be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //去除标题
		setContentView(R.layout.frame_activity);
		ViewUtils.inject(this);
		UpdateManager mUpdateManager = new UpdateManager(this);
		mUpdateManager.checkUpdate();
		Context context = getApplicationContext();
		XGPushManager.registerPush(context);
		//注册push服务
		init();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press moves the whole task behind other apps and returns true to consume the key,
		// so this activity is not destroyed. Other keys fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {  
	        moveTaskToBack(true);  
	    }  
	    else{  
	        return super.onKeyDown(keyCode, event);  
	    }  
	    return true;
	}
	
	
	
	@SuppressLint("CommitTransaction")
	private void init(){
		Intent intent=getIntent();
		String key=intent.getStringExtra("key");
		 fm=getFragmentManager();
		String vl=intent.getStringExtra("value");
		// Picks the starting tab. With both extras null it is home, keeping the layout's default
		// icons. A key of "1" selects the third tab with MysFragment, without the userId check
		// onClick does. Otherwise a value of "1" selects the middle tab. Any other mix places no
		// fragment at all.
		if(vl==null&&key==null){
			setFragment(new HomeFragment());
		}
		else if("1".equals(key)){
			icn_sy.setImageResource(R.drawable.shouye_d);
			icn_kj.setImageResource(R.drawable.kuaijian_d);
			icn_my.setImageResource(R.drawable.wode_e);
			text_sy.setTextColor(0xffffffff);
			text_kj.setTextColor(0xffffffff);
			text_my.setTextColor(0xff0f6e73);
			FragmentTransaction ft=fm.beginTransaction();
			setFragment(new MysFragment());
			ft.commit();
		}else if("1".equals(vl)){
			setFragment(new Express());
			icn_sy.setImageResource(R.drawable.shouye_d);
			icn_kj.setImageResource(R.drawable.kuaijian_e);
			icn_my.setImageResource(R.drawable.wode_d);
			text_sy.setTextColor(0xffffffff);
			text_kj.setTextColor(0xff0f6e73);
			text_my.setTextColor(0xffffffff);
		}
		
		frame_sy.setOnClickListener(this);
		frame_kj.setOnClickListener(this);
		frame_my.setOnClickListener(this);
		
		
		
	}
	
	/**
	 * Replaces the container's current fragment, tagged with the class simple name (for example
	 * "HomeFragment"). No back-stack entry is added, and every tab tap builds a fresh instance.
	 */
	private void setFragment(Fragment fragment) {
		FragmentTransaction ft=fm.beginTransaction();
		String tag=fragment.getClass().getSimpleName(); 
		ft.replace(R.id.main_fragment, fragment, tag);
		ft.commit();
		
	}

	@Override
	public void onClick(View v) {
		
		
		switch (v.getId()) {
		case R.id.frame_sy:
			icn_sy.setImageResource(R.drawable.shouye_e);
			icn_kj.setImageResource(R.drawable.kuaijian_d);
			icn_my.setImageResource(R.drawable.wode_d);
			// The selected tab's label gets 0xff0f6e73 and the other two get white; each branch
			// below follows the same pattern.
			text_sy.setTextColor(0xff0f6e73);
			text_kj.setTextColor(0xffffffff);
			text_my.setTextColor(0xffffffff);		
			setFragment(new HomeFragment());
			break;
			
		case R.id.frame_kj:
			icn_sy.setImageResource(R.drawable.shouye_d);
			icn_kj.setImageResource(R.drawable.kuaijian_e);
			icn_my.setImageResource(R.drawable.wode_d);
			text_sy.setTextColor(0xffffffff);
			text_kj.setTextColor(0xff0f6e73);
			text_my.setTextColor(0xffffffff);
			setFragment(new Express());
			break;
			
		case R.id.frame_my:
			icn_sy.setImageResource(R.drawable.shouye_d);
			icn_kj.setImageResource(R.drawable.kuaijian_d);
			icn_my.setImageResource(R.drawable.wode_e);
			text_sy.setTextColor(0xffffffff);
			text_kj.setTextColor(0xffffffff);
			text_my.setTextColor(0xff0f6e73);
			
			SharedPreferences sp = getSharedPreferences("test", MODE_PRIVATE);// 私有数据
			String userId = sp.getString("userId", "");
			 
			 // An empty userId is the default when nothing is stored, and it routes to
			 // LoginFragment; any other value shows MysFragment.
			 if(!("".equals(userId)) && (userId!= null))
			 {
					setFragment(new MysFragment());
			 }
			 else 
			 {
					setFragment(new LoginFragment());
			 }
			
			
			break;
		}
		
	}

	
	
}
