/*
 * Shows a ViewPager of prebuilt page views with a translucent bottom strip, which holds the
 * current page's title on the left and indicator dots on the right. setPages builds every page
 * view up front from the holder creator and data list, installs an adapter over mPageViews and
 * rebuilds the dots. Each page change, by swipe or by the auto-turn task, goes through
 * onPageSelected to showPage, which refreshes the dots and title. startTurning and stopTurning
 * schedule or cancel the turn task on a Handler, and a click on a page reports its data index to
 * the listener.
 */
package com.work.easyview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.work.adapter.CBViewHolderCreator;
import com.work.adapter.Holder;
import com.work.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：a ViewPager with one page per data item, dot indicators and the current page's title
 * over its bottom edge, turning to the next page every few seconds while startTurning is in
 * effect. Clicks report the data index.
 */
public class ConvenientBanner<T> extends FrameLayout {

	/**
	 * Has one value, and setPageIndicatorAlign puts the dots right and the title left whatever
	 * value is passed.
	 */
	public enum PageIndicatorAlign {
		ALIGN_PARENT_RIGHT
	}

	private ViewPager mViewPager;
	private LinearLayout mIndicatorLayout;
	private TextView mTitleText;
	private final List<View> mPageViews = new ArrayList<View>();
	private final List<ImageView> mDots = new ArrayList<ImageView>();
	/**
	 * mTexts[i] titles page i; a null array, or one too short for the page, gives an empty title.
	 */
	private String[] mTexts;
	/**
	 * Index 0 is the unselected dot image and index 1 the selected one; until this is set, no dots
	 * are built.
	 */
	private int[] mIndicatorResIds;
	private OnItemClickListener mOnItemClickListener;

	private final Handler mHandler = new Handler();
	/**
	 * Delay between turns in milliseconds, also used to reschedule the task each time it runs.
	 */
	private long mTurningTime;
	/**
	 * Checked by the task, so a run that is already queued does nothing after stopTurning.
	 */
	private boolean mTurning;
	// 自动翻到下一页，最后一页之后回到第一页
	private final Runnable mTurnTask = new Runnable() {
		@Override
		public void run() {
			if (!mTurning) {
				return;
			}
			int count = mPageViews.size();
			if (count > 1) {
				// Wraps after the last page: with 3 pages, item 2 goes to (2+1)%3 = 0. With one
				// page or none, nothing moves, but the task still reschedules itself.
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
			}
			mHandler.postDelayed(this, mTurningTime);
		}
	};

	public ConvenientBanner(Context context) {
		super(context);
		init(context);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// 底部：标题和指示点
		FrameLayout bottomBar = new FrameLayout(context);
		// Alpha 0x66 makes the strip semi-transparent black over the page.
		bottomBar.setBackgroundColor(0x66000000);
		int padding = dp(6);
		bottomBar.setPadding(dp(10), padding, dp(10), padding);
		mTitleText = new TextView(context);
		mTitleText.setTextColor(0xFFFFFFFF);
		mTitleText.setSingleLine(true);
		bottomBar.addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL));
		mIndicatorLayout = new LinearLayout(context);
		mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomBar.addView(mIndicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.CENTER_VERTICAL));
		addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Both swipes and setCurrentItem calls from the turn task end here.
				showPage(position);
			}
		});
	}

	/**
	 * One page per item of datas: each view comes from a new holder (createView, then UpdateUI with
	 * the item); texts[i] is the title of page i.
	 */
	public ConvenientBanner<T> setPages(CBViewHolderCreator<? extends Holder<T>> holderCreator, List<T> datas,
			String[] texts) {
		mTexts = texts;
		// Old views are dropped and every page is built at once, so a long list creates all its
		// views up front.
		mPageViews.clear();
		for (int i = 0; i < datas.size(); i++) {
			Holder<T> holder = holderCreator.createHolder();
			View view = holder.createView(getContext());
			// UpdateUI runs right after createView, which holders such as NetworkImageHolderView
			// depend on because their view is set in createView.
			holder.UpdateUI(getContext(), i, datas.get(i));
			final int position = i;
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so it may be set before or after
					// setPages.
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(position);
					}
				}
			});
			mPageViews.add(view);
		}
		mViewPager.setAdapter(new BannerAdapter());
		// Dots are built here only if setPageIndicator already ran; otherwise setPageIndicator
		// builds them later, so either call order works.
		buildIndicator();
		showPage(0);
		return this;
	}

	/** {未选中, 选中} 的指示点图片 */
	public ConvenientBanner<T> setPageIndicator(int[] indicatorResIds) {
		mIndicatorResIds = indicatorResIds;
		buildIndicator();
		// Marks the current page once the new dots exist.
		showPage(mViewPager.getCurrentItem());
		return this;
	}

	public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
		LayoutParams titleParams = (LayoutParams) mTitleText.getLayoutParams();
		LayoutParams dotsParams = (LayoutParams) mIndicatorLayout.getLayoutParams();
		// 只有靠右一种：圆点在右，标题在左
		dotsParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		titleParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		mTitleText.setLayoutParams(titleParams);
		mIndicatorLayout.setLayoutParams(dotsParams);
		return this;
	}

	public ConvenientBanner<T> setPageTransformer(ViewPager.PageTransformer transformer) {
		mViewPager.setPageTransformer(true, transformer);
		return this;
	}

	public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
		return this;
	}

	/** 开始自动翻页，每 turningTime 毫秒一页 */
	public void startTurning(long turningTime) {
		// Removing the pending task first keeps a second startTurning call from running two turn
		// loops.
		mHandler.removeCallbacks(mTurnTask);
		mTurningTime = turningTime;
		mTurning = true;
		// The first turn comes one full interval after this call.
		mHandler.postDelayed(mTurnTask, turningTime);
	}

	/** 停止自动翻页 */
	public void stopTurning() {
		mTurning = false;
		mHandler.removeCallbacks(mTurnTask);
	}

	private void buildIndicator() {
		// Clears and rebuilds the dots, one per page view, so their count matches mPageViews.
		mIndicatorLayout.removeAllViews();
		mDots.clear();
		if (mIndicatorResIds == null) {
			return;
		}
		for (int i = 0; i < mPageViews.size(); i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = dp(3);
			params.rightMargin = dp(3);
			mIndicatorLayout.addView(dot, params);
			mDots.add(dot);
		}
	}

	private void showPage(int position) {
		for (int i = 0; i < mDots.size(); i++) {
			// mDots is empty while mIndicatorResIds is null, so the array is read only once dots
			// exist.
			mDots.get(i).setImageResource(i == position ? mIndicatorResIds[1] : mIndicatorResIds[0]);
		}
		mTitleText.setText(mTexts != null && position < mTexts.length ? mTexts[position] : "");
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/**
	 * Serves the views already held in mPageViews; no page is created here, only attached and
	 * detached as the ViewPager needs them.
	 */
	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mPageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mPageViews.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Detached views stay in mPageViews and are added back on the next instantiateItem for
			// that position.
			container.removeView((View) object);
		}
	}
}
