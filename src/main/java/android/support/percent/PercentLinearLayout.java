/*
 * A LinearLayout that, before each measure pass, rewrites its children's width and height from
 * percentages read from their XML attributes. Children get the nested LayoutParams through
 * generateLayoutParams, which reads the percent attributes once. onMeasure then turns those
 * percentages into pixel sizes from the incoming measure specs and hands off to normal
 * LinearLayout measuring.
 */
package android.support.percent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.teltefen.express.R;

/**
 * LinearLayout whose children may size by app:layout_widthPercent / app:layout_heightPercent
 * (the percent library's LinearLayout variant, which the served percent library does not have).
 */
public class PercentLinearLayout extends LinearLayout {

	public PercentLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Returning this subclass is what lets onMeasure find percent values; children that carry
		// plain LinearLayout params keep their fixed sizes.
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getLayoutParams() instanceof LayoutParams) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				if (lp.widthPercent >= 0) {
					// A negative percent means the attribute was absent. For a spec size of 1080
					// and a percent of 0.5, width becomes 540. The spec size is used whatever its
					// mode, so a size of 0 gives 0.
					lp.width = Math.round(width * lp.widthPercent);
				}
				if (lp.heightPercent >= 0) {
					lp.height = Math.round(height * lp.heightPercent);
				}
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public static class LayoutParams extends LinearLayout.LayoutParams {
		public float widthPercent;
		public float heightPercent;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
			TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.PercentLayout_Layout);
			// getFraction with both bases set to 1 turns "50%" or "50%p" into 0.5, and returns -1
			// when the attribute is missing.
			widthPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_widthPercent, 1, 1, -1f);
			heightPercent = a.getFraction(R.styleable.PercentLayout_Layout_layout_heightPercent, 1, 1, -1f);
			a.recycle();
		}

		@Override
		protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
			// layout_width / layout_height may be left out when a percent is given
			width = a.getLayoutDimension(widthAttr, 0);
			height = a.getLayoutDimension(heightAttr, 0);
		}
	}
}
