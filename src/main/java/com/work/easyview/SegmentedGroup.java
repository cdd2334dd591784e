package com.work.easyview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * A horizontal RadioGroup used as a segmented control; its RadioButtons come from XML.
 */
public class SegmentedGroup extends RadioGroup {

	/**
	 * Both constructors force HORIZONTAL, overriding any android:orientation given in XML.
	 */
	public SegmentedGroup(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public SegmentedGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}
}
