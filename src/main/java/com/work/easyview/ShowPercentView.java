/*
 * Draws a fixed ring indicator. onDraw fits the largest square inside the padding, centres it, and
 * strokes a faint full circle and then a white arc with round caps over three quarters of it. Both
 * paints share the stroke width set in init, and nothing changes what is drawn after construction.
 */
package com.work.easyview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A static circular indicator: a faint full ring with a brighter arc over three quarters of it.
 */
public class ShowPercentView extends View {

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public ShowPercentView(Context context) {
		super(context);
		init();
	}

	public ShowPercentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ShowPercentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Six density-independent pixels in real pixels, for example 18 px at density 3.0; the arc
		// uses the same width so it lies exactly over the ring.
		float stroke = 6 * getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(stroke);
		ringPaint.setColor(0x55FFFFFF);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(stroke);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		arcPaint.setColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The oval is inset by half the stroke on each side, because a stroke is centred on its
		// path and would otherwise be clipped at the square's edges.
		float half = ringPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		// When the padding leaves no room, nothing is drawn.
		if (size <= 0) {
			return;
		}
		// Centres the square along the longer side; for example, a 200×100 view with no padding
		// gives size 100, left 50 and top 0.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
		oval.set(left + half, top + half, left + size - half, top + size - half);
		canvas.drawArc(oval, 0, 360, false, ringPaint);
		// 从顶部顺时针画270度
		canvas.drawArc(oval, -90, 270, false, arcPaint);
	}
}
