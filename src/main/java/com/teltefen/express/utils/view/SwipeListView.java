/*
 * ListView whose rows slide left by up to mRightViewWidth pixels to uncover views on their right.
 * onInterceptTouchEvent records the touch start and the row under it, and closes the remembered
 * open row when another is pressed. Once a move is judged horizontal the list takes the gesture,
 * and onTouchEvent scrolls that row, snapping it open or shut on release and remembering an open
 * one in mShownItemView. A data change closes the open row.
 */
package com.teltefen.express.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.teltefen.express.R;

/**
 * 行可向左滑动、露出右边按钮的ListView
 */
public class SwipeListView extends ListView {

	private int mRightViewWidth;
	private int touchSlop;
	private float mDownX;
	private float mDownY;
	private boolean isHorizontal; // 是否在横向滑动
	private View mCurrentItemView; // 当前按下的行
	private View mShownItemView; // 已露出右边的行

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.swipelistviewstyle);
		// 200 pixels when the layout sets no right_width.
		mRightViewWidth = a.getDimensionPixelSize(R.styleable.swipelistviewstyle_right_width, 200);
		a.recycle();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** 设置右边的宽度，返回该宽度 **/
	public int setRightViewWidth(int width) {
		mRightViewWidth = width;
		return mRightViewWidth;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter != null) {
			// 数据变化（如删除一行）后收起已露出的行
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					if (mShownItemView != null) {
						// The offset lives on the row view itself, so it must be cleared before
						// rows are rebound.
						mShownItemView.scrollTo(0, 0);
						mShownItemView = null;
					}
				}
			});
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			isHorizontal = false;
			int position = pointToPosition((int) mDownX, (int) mDownY);
			// getChildAt counts from the first visible row, hence the shift; no row under the
			// finger leaves null, which stops judgeHorizontal from ever starting a swipe.
			mCurrentItemView = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			// 按下别的行时收起已露出的行
			if (mShownItemView != null && mShownItemView != mCurrentItemView) {
				mShownItemView.scrollTo(0, 0);
				mShownItemView = null;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the rest of the gesture from the row's children.
			if (judgeHorizontal(ev)) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// On the first horizontal move, a copied CANCEL goes to ListView so it drops its pending
		// press or scroll; the copy is then recycled.
		if (ev.getAction() == MotionEvent.ACTION_MOVE && !isHorizontal && judgeHorizontal(ev)) {
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (!isHorizontal) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Example: width 200, row already open, finger moved 50 right: x = 200 - 50 = 150,
			// then clamped to 0..200.
			int start = mCurrentItemView == mShownItemView ? mRightViewWidth : 0;
			int x = start - (int) (ev.getX() - mDownX);
			mCurrentItemView.scrollTo(Math.max(0, Math.min(x, mRightViewWidth)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Past half snaps open and becomes the shown row, otherwise it closes; with width 200,
			// 101 opens and 100 closes.
			if (mCurrentItemView.getScrollX() > mRightViewWidth / 2) {
				mCurrentItemView.scrollTo(mRightViewWidth, 0);
				mShownItemView = mCurrentItemView;
			} else {
				mCurrentItemView.scrollTo(0, 0);
				mShownItemView = null;
			}
			isHorizontal = false;
			break;
		}
		return true;
	}

	private boolean judgeHorizontal(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - mDownX);
		float dy = Math.abs(ev.getY() - mDownY);
		// Once set it stays true until release clears it, so later vertical motion doesn't end the
		// swipe.
		if (mCurrentItemView != null && dx > touchSlop && dx > dy) {
			isHorizontal = true;
		}
		return isHorizontal;
	}
}
