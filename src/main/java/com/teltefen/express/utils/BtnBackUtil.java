/*
 * Wires a shared title bar in an activity's layout: tapping the left image view finishes the
 * activity, and the right text view shows the given title.
 */
package com.teltefen.express.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltefen.express.R;

//通用标题返回事件
public class BtnBackUtil {
	private ImageView title_back;
	private TextView title_text;
	private Activity activity; 
	public void init(Activity activity,String titleText){
		this.activity = activity;
		// Both ids must exist in the activity's current layout, so init has to be called after the
		// content view is set.
		title_back = (ImageView) activity.findViewById(R.id.city_title_left);
		title_text = (TextView) activity.findViewById(R.id.city_title_right);
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				activity.finish();
			}
		});
		title_text.setText(titleText);
	}

}
