// Stand-in for the AMap 2D map SDK: the map's control and gesture switches. The stand-in map has no
// controls or gestures, so they change nothing.
package com.amap.api.maps2d;

public class UiSettings {

	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setZoomGesturesEnabled(boolean enabled) {
	}

	public void setScrollGesturesEnabled(boolean enabled) {
	}

	public void setScaleControlsEnabled(boolean enabled) {
	}
}
