package com.work.easyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.work.easyyairs.R;

/**
 * Draws 100 tick marks around a circle as a background scale, then redraws a thickened run of them
 * to show a percentage; run() animates that run up to the value given to setPercent.
 */
public class CirclePercentView extends View implements Runnable{

	private int allLineWidth = 4;
	private int percentLineWidth = 6;
	private int lineHeight = 20;
	private volatile int percent;
	private volatile int percents = 0;
	private volatile int nowPercent = 0;
	private int allLineColor;
	private int percentLineColorLow;
	private int percentLineColorHight;
	private Paint percentPaint;
	/**
	 * The constructor is used when creating views from code.
	 */
	public CirclePercentView(Context context) {
		super(context);
		init(null, 0);
	}

	/**
	 * The constructor is used when creating views from xml.
	 */
	public CirclePercentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	/**
	 * The constructor is  used when creating views from a non-default theme.
	 */
	public CirclePercentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}


	private void init(AttributeSet attrs, int defStyle) {
		final TypedArray a = getContext().obtainStyledAttributes(
				attrs, R.styleable.CirclePercentView, defStyle, 0);
		// With no attribute set, percent starts at 0 and no ticks are highlighted.
		percent = a.getInt(R.styleable.CirclePercentView_percent, 0);
		a.recycle();
		// These hold color resource ids, not colors; onDraw resolves them through
		// getResources().getColor(). Until setColor, 300 and up take the worst level's color.
		allLineColor = R.color.color_circle_all;
		percentLineColorLow = R.color.color_line_all;
		percentLineColorHight = R.color.color_level6;
		percentPaint = new Paint();
		percentPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = this.getMeasuredWidth();
		int height = this.getMeasuredHeight();
		int xPoint = width / 2;
		int yPoint = height / 2;
		//背景刻度
		percentPaint.setColor(getResources().getColor(allLineColor));
		percentPaint.setStrokeWidth(allLineWidth);
		// 360 degrees over 100 ticks gives 3.6 degrees per tick, so the 100 background ticks close
		// the full circle.
		float degree = 3.6f;//  360   100
		//将画布原点平移到控件左侧垂直中点
		canvas.save();
		// The origin moves to the left edge at mid-height, so each tick starts at the rim and
		// points inward; rotating about (xPoint, 0) swings it around the centre.
		canvas.translate(0, yPoint);
		for (int i = 0; i < 100; i ++){
			canvas.drawLine(0, 0, lineHeight, 0, percentPaint);
			canvas.rotate(degree, xPoint, 0);
		}
		canvas.restore();
		// percent/5 counts highlighted ticks, e.g. percent 150 gives 30 ticks; the high color is
		// used from 300 upward (60 ticks).
		if (percent/5 < 60){
			percentPaint.setColor(getResources().getColor(percentLineColorLow));
		}else {
			percentPaint.setColor(getResources().getColor(percentLineColorHight));
		}
		percentPaint.setStrokeWidth(percentLineWidth);
		canvas.save();
		canvas.translate(0, yPoint);
		// The canvas was translated by yPoint, so y = yPoint here is the bottom of the view and
		// each tick runs lineHeight up from there.
		for (int i = 0; i < percent/5; i ++){
			canvas.drawLine(xPoint, yPoint, xPoint, yPoint - lineHeight, percentPaint);
			canvas.rotate(degree, xPoint, 0);
			postInvalidate();
		}
		canvas.restore();

	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The smaller of the two sizes becomes both sides, so the view is always square.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int size = widthSize;
		if (widthSize < heightSize ){
			size = widthSize;
		}else {
			size = heightSize;
		}
		setMeasuredDimension(size, size);
	}

	public void setPercent(int percent){
		// Only stores the target; nothing is drawn until run() steps percent toward it.
		nowPercent = percent;
	}

	/**
	 * Sets both colors, so the low/high split in onDraw no longer changes the color; the value is
	 * passed to getResources().getColor() and so must be a color resource id.
	 */
	public void setColor(int Color){
		percentLineColorLow = Color;
		percentLineColorHight = Color;
	}

	/**
	 * When an object implementing interface <code>Runnable</code> is used
	 * to create a thread, starting the thread causes the object's
	 * <code>run</code> method to be called in that separately executing
	 * thread.
	 * <p/>
	 * The general contract of the method <code>run</code> is that it may
	 * take any action whatsoever.
	 *
	 * @see Thread#run()
	 */
	@Override
	public void run() {
		// Raises percent by 10 every 40 ms until it reaches nowPercent, e.g. a target of 250 takes
		// 25 steps, about one second. A target that is not a multiple of 10 is overshot to the
		// next multiple.
		while (true){
			try {
				if (percents < nowPercent) {
					percents +=10;
					percent = percents;
					postInvalidate();
					Thread.sleep(40);
				}else {
					// Both counters reset on finish, so the next run() animates up again from
					// zero.
					nowPercent = 0;
					percents = 0;
					break;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}
}
