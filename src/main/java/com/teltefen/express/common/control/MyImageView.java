/*
 * An ImageView that loads a picture from a URL into itself through xUtils BitmapUtils.
 */
package com.teltefen.express.common.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

/**
 * 可从网络加载图片的ImageView
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 下载图片并显示 **/
	public void downloadpic(String url) {
		// A new BitmapUtils is built on every call.
		new BitmapUtils(getContext()).display(this, url);
	}
}
