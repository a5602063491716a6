/*
 * Shows one child at a time and, while scrolling is on, moves to the next child every three
 * seconds through a Handler bound to the creating thread, wrapping from the last child to the
 * first.
 */
package com.teltefen.express.common.control;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 轮播图：一次显示一张子图，滚动时每3秒换下一张
 */
public class BannerLayout extends FrameLayout {

	private static final long DELAY = 3000;
	private Handler handler = new Handler();
	private boolean scrolling = false;
	private int current = 0;

	private Runnable next = new Runnable() {
		@Override
		public void run() {
			if (getChildCount() > 0) {
				// With 3 children, current 2 becomes (2 + 1) % 3 = 0; the count check avoids
				// modulo by zero when there are no children.
				show((current + 1) % getChildCount());
			}
			// Reposting itself keeps the cycle going until stopScroll removes it.
			handler.postDelayed(this, DELAY);
		}
	};

	public BannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		show(0);
	}

	private void show(int index) {
		current = index;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
		}
	}

	public void startScroll() {
		// Removing first keeps a repeated call from queueing a second runnable and doubling the
		// speed.
		handler.removeCallbacks(next);
		scrolling = true;
		handler.postDelayed(next, DELAY);
	}

	public void stopScroll() {
		handler.removeCallbacks(next);
		scrolling = false;
	}

	public boolean isScrolling() {
		return scrolling;
	}
}
