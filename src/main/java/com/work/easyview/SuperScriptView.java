/*
 * Paints a base string at the left edge, about a third of the way down, and a smaller second
 * string right after it, both in white. The strings come from the MySuperScript attributes and the
 * text sizes from dimension resources. Whichever constructor runs, init reads and builds all of
 * this once. onDraw only measures and places the text against the current canvas size.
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

/**
 * 自定义view之上标,文字位置相对自身view的尺寸
 */
public class SuperScriptView extends View {

    /**
     * Both strings come only from the MySuperScript attributes; either one stays empty when the
     * attribute is unset.
     */
    private String mBaseString ;
    private String mSuperString ;
    private Paint mBasePaint;
    private Paint mSuperPaint;
    /**
     * Dimension resource ids for the base and second strings; only init turns them into pixel text
     * sizes.
     */
    private int textSize = R.dimen.dimen_30_dip;
    private int textSizes = R.dimen.dimen_15_dip;

    /**
     * The constructor is used when creating views from code.
     */
    public SuperScriptView(Context context) {
        super(context);
        init(null, 0);
    }

    /**
     * The constructor is used when creating views from xml.
     */
    public SuperScriptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    /**
     * The constructor is used when creating views from a non-default theme.
     */
    public SuperScriptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MySuperScript, defStyle, 0);
        mBaseString = mTypedArray.getString(R.styleable.MySuperScript_baseString);
        mSuperString = mTypedArray.getString(R.styleable.MySuperScript_superString);
        mTypedArray.recycle();
        if (mBaseString == null) {
            mBaseString = "";
        }
        if (mSuperString == null) {
            mSuperString = "";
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
        // The second string starts a third of its own width past the end of the base text: a base
        // 60 px wide and a second string 9 px wide give 63.
        int subx = (int) (mBasePaint.measureText(mBaseString) + (mSuperPaint.measureText(mSuperString))/ 3);
        // With height 90, ascent -24 and descent 8, the baseline is 30 + 8 = 38, which centers the
        // base glyphs on the upper-third line.
        int yPosition = (int) (canvas.getHeight() / 3 - ((mBasePaint.descent() + mBasePaint.ascent()) / 2));
        canvas.drawText(mBaseString, 0, yPosition, mBasePaint);
        // The second string's baseline sits 3 px below the base text's baseline.
        canvas.drawText(mSuperString, subx, yPosition + 3, mSuperPaint);
    }

}
