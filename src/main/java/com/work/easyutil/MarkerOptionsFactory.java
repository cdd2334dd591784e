/*
 * Builds AMap 2D marker options whose icon is a centered white 12sp label over the given
 * background, rendered from a TextView into a bitmap.
 */
package com.work.easyutil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

/**
 * 生成地图上带数值的Marker:以background为背景、value为文字的TextView画成图标
 */
public class MarkerOptionsFactory {

	public static MarkerOptions createInfoWindowMarkerOptions(Context context, LatLng latLng, String title, String value, Drawable background) {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setBackgroundDrawable(background);
		// value可能为null
		textView.setText(value == null ? "" : value);

		// The anchor puts the icon's bottom center on latLng, so the label sits above the point;
		// snippet keeps the raw value, which may be null.
		return new MarkerOptions()
				.position(latLng)
				.title(title)
				.snippet(value)
				.anchor(0.5f, 1.0f)
				.icon(BitmapDescriptorFactory.fromView(textView));
	}
}
