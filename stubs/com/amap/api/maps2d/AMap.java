// Stand-in for the AMap 2D map SDK: the map renderer. It keeps the markers, the camera and the click
// listener so they can be read back, and starts the location source when the location layer is on;
// it draws nothing.
package com.amap.api.maps2d;

import android.location.Location;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	private final UiSettings mUiSettings = new UiSettings();
	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 10, 0);
	private LocationSource mLocationSource;
	private boolean mMyLocationEnabled;
	private OnMapClickListener mOnMapClickListener;

	/** 定位数据源把位置交给地图；替身不画"我的位置" */
	private final LocationSource.OnLocationChangedListener mLocationListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
		}
	};

	AMap() {
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	public void moveCamera(CameraUpdate update) {
		LatLng target = update.target != null ? update.target : mCameraPosition.target;
		float zoom = update.zoom != null ? update.zoom : mCameraPosition.zoom;
		mCameraPosition = new CameraPosition(target, zoom, mCameraPosition.bearing);
	}

	public CameraPosition getCameraPosition() {
		return mCameraPosition;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		mMarkers.add(marker);
		return marker;
	}

	/** 地图上当前的全部Marker */
	public List<Marker> getMapScreenMarkers() {
		// Returns this stub's own list of every marker added since the last clear(), wherever the
		// camera points, while the AMap SDK's getMapScreenMarkers gives only the markers inside
		// the visible area of the map.
		return mMarkers;
	}

	public void clear() {
		mMarkers.clear();
	}

	public void setLocationSource(LocationSource source) {
		mLocationSource = source;
	}

	public void setMyLocationEnabled(boolean enabled) {
		boolean wasEnabled = mMyLocationEnabled;
		mMyLocationEnabled = enabled;
		if (enabled) {
			activateLocation();
		} else if (wasEnabled && mLocationSource != null) {
			mLocationSource.deactivate();
		}
	}

	/** 定位层打开时启动定位数据源 */
	void activateLocation() {
		if (mMyLocationEnabled && mLocationSource != null) {
			mLocationSource.activate(mLocationListener);
		}
	}

	public void setMyLocationRotateAngle(float angle) {
	}

	public void setMyLocationStyle(MyLocationStyle style) {
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mOnMapClickListener = listener;
	}

	public OnMapClickListener getOnMapClickListener() {
		return mOnMapClickListener;
	}
}
