/*
 * Wraps a full-screen PopupWindow holding a three-button picture menu. The take-photo and
 * pick-photo buttons go to the caller's listener, while the cancel button and a tap above the menu
 * close the window. Construct it, then call showAtLocation with a parent view; dismiss may be
 * called from outside or by the menu itself.
 */
package com.teltefen.express.common.imgupload;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.teltefen.express.R;

/**
 * 选择图片的弹出框：拍照、从相册选择、取消
 * (holds its PopupWindow, so that showAtLocation(findViewById(..), ..) names the View form only)
 */
public class SelectPicPopupWindow {

	private Button takePhotoBtn, pickPhotoBtn, cancelBtn;
	private View mMenuView;
	private final PopupWindow window;

	public SelectPicPopupWindow(Context context, OnClickListener itemsOnClick) {
		window = new PopupWindow(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		mMenuView = inflater.inflate(R.layout.layout_dialog_pic, null);
		takePhotoBtn = (Button) mMenuView.findViewById(R.id.takePhotoBtn);
		pickPhotoBtn = (Button) mMenuView.findViewById(R.id.pickPhotoBtn);
		cancelBtn = (Button) mMenuView.findViewById(R.id.cancelBtn);
		// 取消按钮
		cancelBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		// 拍照、相册按钮交给调用者处理
		takePhotoBtn.setOnClickListener(itemsOnClick);
		// Both buttons share one listener, so the caller must tell them apart by the clicked
		// view's id, takePhotoBtn or pickPhotoBtn.
		pickPhotoBtn.setOnClickListener(itemsOnClick);
		window.setContentView(mMenuView);
		window.setWidth(LayoutParams.MATCH_PARENT);
		window.setHeight(LayoutParams.MATCH_PARENT);
		// Focusable lets the window take key events, such as back to close it.
		window.setFocusable(true);
		window.setAnimationStyle(R.style.PopupAnimation);
		// A semi-transparent black background dims the screen behind the menu.
		window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// 点击弹出框以外的地方关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The menu's top is read on each touch, so the boundary follows the laid-out menu:
				// a release at y 100 with the top at 400 dismisses, while touches on or below the
				// top do nothing here.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < height) {
					dismiss();
				}
				// Returning true consumes every touch on the root view.
				return true;
			}
		});
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		window.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		window.dismiss();
	}
}
