// Replacement for android.support.v4.widget.SwipeRefreshLayout: support-v4 19.1.0 (the newest jar
// served) lacks setColorSchemeResources, setSize, DEFAULT/LARGE and setProgressViewEndTarget. A small
// working version: it lays out its single child to fill it, and a downward pull past a distance, while
// the child cannot scroll up, sets refreshing and calls onRefresh(). While refreshing it draws a
// still progress ring in the first scheme colour.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRefreshLayout extends ViewGroup {

	public static final int LARGE = 0;
	public static final int DEFAULT = 1;

	/** 触发刷新的下拉距离 dp */
	private static final int TRIGGER_DISTANCE_DP = 64;

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener mListener;
	private boolean mRefreshing;
	private final int mTouchSlop;
	private final float mDensity;
	private final float mTriggerDistance;
	private float mInitialY;
	private boolean mBeingDragged;
	private int mSize = DEFAULT;
	private int mEndTarget;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mDensity = getResources().getDisplayMetrics().density;
		mTriggerDistance = TRIGGER_DISTANCE_DP * mDensity;
		mEndTarget = (int) (TRIGGER_DISTANCE_DP * mDensity);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.GRAY);
		setWillNotDraw(false);
	}

	/** 进度圈的颜色，用第一个 */
	public void setColorSchemeResources(int... colorResIds) {
		if (colorResIds.length > 0) {
			mPaint.setColor(getResources().getColor(colorResIds[0]));
		}
	}

	public void setSize(int size) {
		// Any value is stored here. The support library ignores sizes other than LARGE and
		// DEFAULT, while this stub draws every value other than LARGE at the default size.
		mSize = size;
		invalidate();
	}

	/** end: 刷新时进度圈中心离顶部的距离 px */
	public void setProgressViewEndTarget(boolean scale, int end) {
		// The scale argument is ignored in this stub; in the support library it controls whether
		// the spinner scales in as it appears.
		mEndTarget = end;
		invalidate();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/** 只改变显示状态，不回调onRefresh */
	public void setRefreshing(boolean refreshing) {
		mRefreshing = refreshing;
		invalidate();
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	private View getTarget() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	private boolean canChildScrollUp() {
		View target = getTarget();
		return target != null && target.canScrollVertically(-1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		View target = getTarget();
		if (target != null) {
			int width = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
			int height = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
			target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View target = getTarget();
		if (target != null) {
			target.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + target.getMeasuredWidth(),
					getPaddingTop() + target.getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isEnabled() || mRefreshing || canChildScrollUp()) {
			return false;
		}
		track(ev);
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isEnabled() || mRefreshing || canChildScrollUp()) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && mBeingDragged && ev.getY() - mInitialY > mTriggerDistance) {
			setRefreshing(true);
			if (mListener != null) {
				mListener.onRefresh();
			}
		}
		track(ev);
		return true;
	}

	/** Follows one gesture: a drag starts once the finger has moved down past the touch slop and ends with it. */
	private void track(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = ev.getY();
			mBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - mInitialY > mTouchSlop) {
				mBeingDragged = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mBeingDragged = false;
			break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mRefreshing) {
			float radius = (mSize == LARGE ? 14 : 10) * mDensity;
			float cx = getWidth() / 2f;
			float cy = Math.min(mEndTarget, getHeight() / 2f);
			mPaint.setStrokeWidth(3 * mDensity);
			mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
			canvas.drawArc(mOval, -90, 270, false, mPaint);
		}
	}
}
