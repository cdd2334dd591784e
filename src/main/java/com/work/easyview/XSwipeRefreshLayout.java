/*
 * Lets horizontal drags reach child views. It records where each gesture goes down and declines to
 * intercept a move once the move has gone farther sideways than vertically and past the touch
 * slop; every other event goes through the normal refresh interception.
 */
package com.work.easyview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that leaves horizontal drags to its children (e.g. a ViewPager banner).
 */
public class XSwipeRefreshLayout extends SwipeRefreshLayout {

	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;

	public XSwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public XSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX);
			float dy = Math.abs(ev.getY() - mDownY);
			// 横向滑动不拦截
			if (dx > mTouchSlop && dx > dy) {
				// Returning false leaves the gesture with the child; with a slop of 16, a move of
				// 30 px across and 10 down is not intercepted.
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
