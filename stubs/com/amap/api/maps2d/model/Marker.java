// Stand-in for the AMap 2D map SDK: a marker added to an AMap; it keeps the options it was made from.
package com.amap.api.maps2d.model;

public final class Marker {

	private final MarkerOptions mOptions;

	public Marker(MarkerOptions options) {
		mOptions = options;
	}

	public MarkerOptions getOptions() {
		return mOptions;
	}

	public String getTitle() {
		return mOptions.getTitle();
	}

	public String getSnippet() {
		return mOptions.getSnippet();
	}

	public LatLng getPosition() {
		return mOptions.getPosition();
	}

	public void setPosition(LatLng position) {
		mOptions.position(position);
	}
}
