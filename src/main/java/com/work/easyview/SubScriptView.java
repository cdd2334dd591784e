/*
 * A square TextView that paints a base string and a smaller white string after it, both read from
 * the MySubScript attributes, near the bottom of its area. The one- and two-argument constructors
 * chain into the three-argument one, so init runs exactly once per instance. onDraw first calls
 * the TextView drawing, so any text set on the view itself is drawn too, underneath the two
 * strings.
 */
package com.work.easyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.work.easyyairs.R;

public class SubScriptView extends TextView {
    private String mBaseString ;
    private String mSubString ;
    private Paint mBasePaint;
    private Paint mSuperPaint;
    /**
     * These are resource ids, not pixel sizes; init resolves them through getDimension when it
     * builds the paints.
     */
    private int textSize = R.dimen.dimen_20_dip;
    private int textSizes = R.dimen.dimen_15_dip;

    /**
     * The constructor is  used when creating views from a non-default theme.
     */
    public SubScriptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public SubScriptView(Context context) {
        this(context, null);
    }

    /**
     * The constructor is used when creating views from xml.
     */
    public SubScriptView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MySubScript, defStyle, 0);
        // An unset attribute leaves its string empty, so onDraw measures and draws nothing for it.
        mBaseString = mTypedArray.getString(R.styleable.MySubScript_baseString);
        mSubString = mTypedArray.getString(R.styleable.MySubScript_subString);
        mTypedArray.recycle();
        if (mBaseString == null) {
            mBaseString = "";
        }
        if (mSubString == null) {
            mSubString = "";
        }

        mBasePaint = new Paint();
        mBasePaint.setTextSize(getResources().getDimension(textSize));
        mBasePaint.setColor(Color.WHITE);
        mBasePaint.setAntiAlias(true);
        mSuperPaint = new Paint();
        mSuperPaint.setTextSize(getResources().getDimension(textSizes));
        mSuperPaint.setColor(Color.WHITE);
        mSuperPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int xPosition = (int) (canvas.getWidth() / 2 - mBasePaint.measureText(mBaseString) / 2);
        // The trailing text starts half its own width past the end of the base text, which itself
        // starts at x = 0.
        int subx = (int) (mBasePaint.measureText(mBaseString) + (mSuperPaint.measureText(mSubString))/ 2);
        // This uses integer math: height 100 gives 80, and height 101 gives 404 / 5 = 80. Half of
        // (descent + ascent) then shifts the baseline so the base glyphs sit centered on that
        // line.
        int yPosition = (int) (canvas.getHeight() * 4/5 - ((mBasePaint.descent() + mBasePaint.ascent()) / 2));
        canvas.drawText(mBaseString, 0, yPosition, mBasePaint);
        canvas.drawText(mSubString, subx, yPosition - 5, mSuperPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The smaller dimension is used for both sides, so the view is square.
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
}
