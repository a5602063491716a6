/*
 * A ListView whose measured height covers all its rows, for use inside a scrolling parent.
 */
package com.teltefen.express.common.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView中的ListView，显示全部行
 */
public class SendPackageListView extends ListView {

	public SendPackageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets the list take the height all rows need; shifting right by
		// two keeps the size clear of the MeasureSpec mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
