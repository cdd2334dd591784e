/*
 * Draws two white strings on one row: a base text, "ug/m" by default, and a smaller trailing text,
 * "3" by default. Each default is replaced only when its MySubScript attribute is set. Every
 * constructor runs init, which reads the attributes and builds both paints once. onDraw then only
 * measures and places the text against the current canvas size.
 */
package com.work.easyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.work.easyyairs.R;

public class SubScriptCenterView extends View {
    private String mBaseString = "ug/m";
    private String mSubString = "3";
    private Paint mBasePaint;
    private Paint mSuperPaint;
    /**
     * Both sizes are dimension resource ids, resolved to pixels once in init; changing these
     * fields afterwards would not reach the paints.
     */
    private int textSize = R.dimen.dimen_28_dip;
    private int textSizes = R.dimen.dimen_22_dip;

    /**
     * The constructor is used when creating views from code.
     */
    public SubScriptCenterView(Context context) {
        super(context);
        init(null, 0);
    }

    /**
     * The constructor is used when creating views from xml.
     */
    public SubScriptCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    /**
     * The constructor is  used when creating views from a non-default theme.
     */
    public SubScriptCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }


    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MySubScript, defStyle, 0);
        String baseString = mTypedArray.getString(R.styleable.MySubScript_baseString);
        if (baseString != null) {
            mBaseString = baseString;
        }
        String subString = mTypedArray.getString(R.styleable.MySubScript_subString);
        if (subString != null) {
            mSubString = subString;
        }
        mTypedArray.recycle();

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
        // The trailing text starts half its own width past the end of the base text: a base 40 px
        // wide and a trailing text 10 px wide give 45.
        int subx = (int) (mBasePaint.measureText(mBaseString) + (mSuperPaint.measureText(mSubString)) / 2);
        // Subtracting half of (descent + ascent) centers the glyphs vertically: with height 100,
        // ascent -20 and descent 6, the baseline is 50 + 7 = 57.
        int yPosition = (int) (canvas.getHeight() / 2 - ((mBasePaint.descent() + mBasePaint.ascent()) / 2));
        canvas.drawText(mBaseString, 0, yPosition, mBasePaint);
        // Drawn in the smaller paint, with its baseline 5 px above the base baseline.
        canvas.drawText(mSubString, subx, yPosition - 5, mSuperPaint);
    }

}
