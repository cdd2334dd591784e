package com.work.easyview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView that asks for the next page when its last row comes into view. A "正在加载..." footer
 * shows while loading; onLoadMoreComplete hides it and allows the next load.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * Set to true when a load starts. Cleared only by onLoadMoreComplete or setCanLoadMore(false),
	 * so onLoadMore is not called again while the footer is showing.
	 */
	private OnLoadMoreListener mOnLoadMoreListener;
	private boolean mCanLoadMore = true;
	private boolean mIsLoading = false;
	private TextView mFooterText;

	public LoadMoreListView(Context context) {
		super(context);
		init(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The text sits in a wrapper so that hiding it leaves a zero-height footer row.
		FrameLayout footer = new FrameLayout(context);
		mFooterText = new TextView(context);
		mFooterText.setText("正在加载...");
		mFooterText.setGravity(Gravity.CENTER);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				getResources().getDisplayMetrics());
		mFooterText.setPadding(0, padding, 0, padding);
		mFooterText.setVisibility(View.GONE);
		footer.addView(mFooterText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		// Not selectable, so a tap on the footer never reaches the item click listener.
		addFooterView(footer, null, false);
		setFooterDividersEnabled(false);
		// The view listens to its own scrolling. Any other setOnScrollListener call replaces this
		// one and stops paging.
		setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		mOnLoadMoreListener = listener;
	}

	/** false turns paging off and hides the footer; true turns it back on. */
	public void setCanLoadMore(boolean canLoadMore) {
		// Turning paging back on does not show the footer; it appears on the next scroll that
		// reaches the end.
		mCanLoadMore = canLoadMore;
		if (!canLoadMore) {
			mIsLoading = false;
			mFooterText.setVisibility(View.GONE);
		}
	}

	/** 加载完成：隐藏底部并允许下一次加载 */
	public void onLoadMoreComplete() {
		mIsLoading = false;
		mFooterText.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Rows beyond the header and footer are needed, so an empty list (e.g. before the first
		// response) never asks for a next page.
		boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
		// The last row, which is the footer, is in view. Example: first 10, visible 5, total 15
		// gives 15 >= 15.
		if (hasRows && firstVisibleItem + visibleItemCount >= totalItemCount && mCanLoadMore && !mIsLoading
				&& mOnLoadMoreListener != null) {
			// Set before the callback, so a scroll event raised during onLoadMore cannot start a
			// second load.
			mIsLoading = true;
			mFooterText.setVisibility(View.VISIBLE);
			mOnLoadMoreListener.onLoadMore();
		}
	}
}
