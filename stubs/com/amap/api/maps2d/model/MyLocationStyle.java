// Stand-in for the AMap 2D map SDK: how the "my location" layer looks. The stand-in map draws no
// location layer, so the style changes nothing.
package com.amap.api.maps2d.model;

public class MyLocationStyle {

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		return this;
	}

	public MyLocationStyle strokeColor(int color) {
		return this;
	}

	public MyLocationStyle radiusFillColor(int color) {
		return this;
	}

	public MyLocationStyle strokeWidth(float width) {
		return this;
	}
}
