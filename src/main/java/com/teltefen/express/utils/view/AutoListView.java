/*
 * ListView with a pull-down header that asks for a refresh and a footer that asks for more rows
 * when tapped or scrolled into view. The constructor measures the header and hides it with a
 * negative top padding of its own height. onTouchEvent turns the vertical drag into that padding
 * and moves state through NONE, PULL, RELEASE and REFRESHING, and setState redraws the header for
 * each. Callers get onRefresh or onLoad through the listeners and answer with onRefreshComplete,
 * onLoadComplete or gone; a load is refused while a refresh or another load is still open.
 */
package com.teltefen.express.utils.view;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltefen.express.R;

/**
 * 下拉刷新、滚到底部加载更多的ListView（一个头部行，一个底部行）
 */
public class AutoListView extends ListView implements OnScrollListener {

	private static final int NONE = 0; // 正常
	private static final int PULL = 1; // 下拉中
	private static final int RELEASE = 2; // 松开可刷新
	private static final int REFRESHING = 3; // 刷新中
	/**
	 * Example: with a 60px header, dragging 150px gives space 50, padding -10 and PULL; dragging
	 * 180px gives 60 and RELEASE.
	 */
	private static final int RATIO = 3; // 手指移动距离与头部下拉距离的比例

	private View header;
	private ImageView arrow;
	private ProgressBar refreshing;
	private TextView tip;
	private TextView lastUpdate;
	private int headerHeight;

	private View footer;
	private TextView more;
	private ProgressBar loading;

	/**
	 * Written only through setState, which keeps the header's padding and views in step with it.
	 */
	private int state = NONE;
	/**
	 * True while a pull is being tracked from startY; cleared on up or cancel.
	 */
	private boolean isRecord;
	private float startY;
	private boolean isLoading;

	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.pull_to_refresh_header, this, false);
		arrow = (ImageView) header.findViewById(R.id.arrow);
		refreshing = (ProgressBar) header.findViewById(R.id.refreshing);
		tip = (TextView) header.findViewById(R.id.tip);
		lastUpdate = (TextView) header.findViewById(R.id.lastUpdate);
		// UNSPECIFIED specs give the header's natural height before any layout, so it can be
		// hidden at once.
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		topPadding(-headerHeight);
		// Header and footer both count in getCount and in positions, which the scroll check relies
		// on.
		addHeaderView(header, null, false);

		footer = inflater.inflate(R.layout.listview_footer, this, false);
		more = (TextView) footer.findViewById(R.id.more);
		loading = (ProgressBar) footer.findViewById(R.id.loading);
		more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				load();
			}
		});
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	/** 刷新结束 **/
	public void onRefreshComplete() {
		// Stamps the time only after a real refresh, not when a pull is merely reset.
		if (state == REFRESHING) {
			lastUpdate.setText("最近更新: " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		}
		setState(NONE);
	}

	/** 加载结束 **/
	public void onLoadComplete() {
		isLoading = false;
		loading.setVisibility(View.GONE);
		more.setText("加载更多");
	}

	/** 没有更多数据：隐藏底部加载更多 **/
	public void gone() {
		isLoading = false;
		loading.setVisibility(View.GONE);
		more.setVisibility(View.GONE);
	}

	/** 显示底部加载更多 **/
	public void visible() {
		more.setVisibility(View.VISIBLE);
	}

	private void load() {
		// A tap on the footer and a scroll to the bottom can both arrive here; the guard keeps one
		// load at a time and none during a refresh.
		if (isLoading || state == REFRESHING) {
			return;
		}
		isLoading = true;
		loading.setVisibility(View.VISIBLE);
		more.setText("正在加载...");
		if (onLoadListener != null) {
			onLoadListener.onLoad();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚到最后一行时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getCount() > 2
				&& getLastVisiblePosition() == getCount() - 1) {
			// getCount includes header and footer, so more than 2 means at least one data row; the
			// last position is the footer, so this fires once the footer is in view after
			// scrolling stops.
			load();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Pulls only start with the first row in view, so dragging down mid-list just scrolls.
			if (getFirstVisiblePosition() == 0) {
				isRecord = true;
				startY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// If the list reaches the top during a move, the pull starts there, from the current
			// finger position.
			if (!isRecord && getFirstVisiblePosition() == 0) {
				isRecord = true;
				startY = ev.getY();
			}
			// No dragging while refreshing; dragging back above startY returns to NONE, which
			// hides the header again.
			if (isRecord && state != REFRESHING) {
				int space = (int) (ev.getY() - startY) / RATIO;
				if (space > 0) {
					topPadding(space - headerHeight);
					setState(space >= headerHeight ? RELEASE : PULL);
				} else if (state != NONE) {
					setState(NONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only RELEASE starts a refresh; letting go in PULL snaps the header shut.
			if (state == RELEASE) {
				setState(REFRESHING);
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			} else if (state == PULL) {
				setState(NONE);
			}
			isRecord = false;
			break;
		}
		// Every event still goes to ListView, so normal scrolling and clicks keep working during a
		// pull.
		return super.onTouchEvent(ev);
	}

	private void setState(int newState) {
		state = newState;
		switch (state) {
		case NONE:
			// NONE hides the header completely; REFRESHING pads to 0 to show it whole until
			// onRefreshComplete.
			topPadding(-headerHeight);
			arrow.setVisibility(View.VISIBLE);
			refreshing.setVisibility(View.GONE);
			tip.setText("下拉刷新");
			break;
		case PULL:
			tip.setText("下拉刷新");
			break;
		case RELEASE:
			tip.setText("松开刷新");
			break;
		case REFRESHING:
			topPadding(0);
			arrow.setVisibility(View.GONE);
			refreshing.setVisibility(View.VISIBLE);
			tip.setText("正在刷新...");
			break;
		}
	}

	private void topPadding(int top) {
		header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(), header.getPaddingBottom());
	}
}
