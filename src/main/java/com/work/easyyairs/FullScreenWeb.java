/*
 * Shows pollution readings on a map around the user's location or a tapped point. Enabling the
 * location layer starts a high-accuracy location client; the first good fix stops it, recenters
 * the map, clears it and asks MapAirBean for readings near that point. Tapping the map
 * reverse-geocodes the point to a city and runs the same fetch for it. Each reading becomes a
 * marker whose background comes from its AQI band. The tapped coordinates and the airBeans list
 * are fields shared between callbacks, and onPause releases the location client while MapView
 * follows the activity lifecycle.
 */
package com.work.easyyairs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.umeng.analytics.MobclickAgent;
import com.work.bean.MapAirBean;
import com.work.easyutil.EncodeUtil;
import com.work.easyutil.GPSUtil;
import com.work.easyutil.MarkerOptionsFactory;
import com.work.easyutil.ShaPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own location source, location listener, map click listener, geocode listener and
 * title-bar click handler, so all map callbacks land on this instance.
 */
public class FullScreenWeb extends BaseActivity implements  AMapLocationListener, LocationSource, AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener{
	private static final String ActivityName="FullScreenWeb";
	
	private TextView mTitleText;
	private ImageView mTitleImage;
	private Context  mContext;
	//维度,经度
	private String latitude,longtitude;

	private MapView mapView;
	private AMap aMap;
	private UiSettings uiSettings;
	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	
	/**
	 * Swapped for each response list; getDrawables looks up entries by index, so it must hold the
	 * same list the markers are built from.
	 */
	private List<MapAirBean> airBeans=new ArrayList<MapAirBean>();
	//Marker实现类
	private Marker marker;
	private GeocodeSearch geocoderSearch;
	private Drawable drawable;
	
	/**
	 * These two values go as the radius and time arguments of every getMapData call, both for a
	 * location fix and for a tap.
	 */
	private String locationRadius="10";
	private String locationTime="last";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmaplayout);
        mContext=this;
        mapView=(MapView) findViewById(R.id.id_full_map);
        mapView.onCreate(savedInstanceState);
        
        mTitleText=(TextView) findViewById(R.id.id_logitletext);
		mTitleImage=(ImageView) findViewById(R.id.id_logtitle_Back);
		mTitleText.setText("污染地图");

		mTitleImage.setOnClickListener(this);
		initView();
    }
    
    private void initView(){
    	// Asks for GPS to be turned on when it is off, before the map starts requesting a
    	// location.
    	if(!GPSUtil.isOPen(this)){
    		GPSUtil.openGPS(this);
    	}
    	// The map is set up only once; later calls keep the listeners and location style already
    	// attached.
    	if(aMap==null){
			aMap=mapView.getMap();
			aMap.setOnMapClickListener(this);
			aMap.setLocationSource(this);
			setUpMap();
		}
		geocoderSearch=new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		
		// The camera moves to the stored coordinate only when the stored latitude string is
		// non-empty; the latitude getter gives the first LatLng argument and the longitude getter
		// the second.
		if(!ShaPreferenceHelper.getInstance().getLangtitude().equals("")
				&&  !ShaPreferenceHelper.getInstance().equals(null)
				){
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.valueOf(ShaPreferenceHelper.getInstance().getLangtitude()),Double.valueOf(ShaPreferenceHelper.getInstance().getLongtitude()))));
			// Zoom 12 is the same level used after a location fix and after a tap, so every view
			// of the readings starts at one scale.
			aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
		}
		
    }
    
	//设置基本属性
	private void setUpMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
		// 设置自定义定位蓝点图标
		myLocationStyle.strokeColor(Color.BLACK);
		// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
		// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(1.0f);
		// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setLocationSource(this); // 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true); // 设置默认定位按钮是否显示
		// Turning the location layer on makes the map call activate, which creates and starts the
		// location client.
		aMap.setMyLocationEnabled(true); // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
	}
	

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // MapView keeps its own state, so it has to be handed the bundle along with the activity.
	    mapView.onSaveInstanceState(outState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();	
	}
	
	//获取周边的污染数据并在地图上添加Marker
	public void getMapData(String longtitude, String langtitude,
			String radius,
			String city,String time) {
	Log.e("hello", longtitude+"  "+longtitude);
		// The dialog is dismissed in both the success callback and the error callback.
		showProgressDialog("获取周边的污染数据");
	// The callbacks hand results to runOnUiThread before they touch markers or show a toast,
	// because markers and toasts have to be handled on the UI thread.
	MapAirBean.getMapData(longtitude, langtitude,radius ,city,time, new MapAirBean.getMapListener() {

		@Override
		public void getList(final List<MapAirBean> data) {
			dismissProgressDialog();
		
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// airBeans is replaced on the UI thread right before the markers are built because
					// getDrawables reads airBeans by index. This keeps index i pointing at data.get(i).
					FullScreenWeb.this.airBeans=data;
					// Each entry's latitude and longitude strings are parsed with Double.valueOf,
					// and its place and AQI become the marker's info text.
					for(int i=0;i<data.size();i++){
						MarkerOptions markerOptions = MarkerOptionsFactory.createInfoWindowMarkerOptions(mContext, 
								new LatLng(Double.valueOf(data.get(i).getmMaplatitude()), Double.valueOf(data.get(i).getmMaplongitude())),
								data.get(i).getmMapplace(), 
								data.get(i).getmMapaqi(),
								 getDrawables(i));
						// Markers pile up on the map; callers clear it before each fetch, so only
						// one result set shows at a time.
						aMap.addMarker(markerOptions);
					}
					
				}
			});
		}

		@Override
		public void getError(final String error) {
			dismissProgressDialog();
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The error string from MapAirBean is shown to the user as it is.
					Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
				}
			});
			
		}
	});	
}
	
	//定位的监听函数
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// A null listener means deactivate has already run, so a late fix is dropped.
		if (mListener != null && aMapLocation != null) {
			// An error code of 0 marks a successful fix; failed fixes are ignored and the client
			// keeps running.
			if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
				// Stopping after the first good fix limits each activation to one data request.
				mlocationClient.stopLocation();
				aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
				// A fix after a return to the screen brings the markers again, so the old ones go.
				aMap.clear();
				// Longitude comes before latitude in the argument order, and the city name is
				// passed through EncodeUtil before it is sent.
				getMapData(String.valueOf(aMapLocation.getLongitude()), String.valueOf(aMapLocation.getLatitude()), locationRadius,
						EncodeUtil.getEncoder(aMapLocation.getCity()), locationTime);
				mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
				if (marker != null) {
					marker.setPosition(
							new LatLng( 
								aMapLocation.getLatitude(),
								aMapLocation.getLongitude()));
				}
				
				// Rotates the location dot to the current camera bearing, so it lines up with the
				// map's orientation.
				float bearing =aMap.getCameraPosition().bearing;
				aMap.setMyLocationRotateAngle(bearing);// 设置小蓝点旋转角度	
			} 
		}
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// A new client is built only when none exists; deactivate sets it back to null, so the
		// next activation starts fresh.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			mlocationClient.setLocationListener(this);
			// High-accuracy mode lets the location client use GPS together with network
			// positioning.
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();//启动定位
		}
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			// Releases the client after stopping it; the field is cleared on the next line so that
			// it is not used again.
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}
	
	/*******************************************选择不同的Marker背景**************************************************************/
	/**
	 * 用于选择airBeans中不同的Marker的背景
	 * @param	position airBeans的下标
	 * @return   Drawable对象
	 */
		private Drawable getDrawables(int position) {
		// 0 < AQI <= 50优  绿色
		// 50< AQI <= 100良  黄色
		 // 100 < AQI <= 150 轻度污染  橙色
		// 150< AQI <= 200中度污染 淡红色
		// 200< AQI <= 300重度污染 深红色
		//AQI >300严重污染  褐色
		int aqi = Integer.valueOf(airBeans.get(position).getmMapaqi()).intValue();
		Drawable drawable;
		// The bands are closed at the top: for example AQI 75 passes aqi > 50 && aqi < 101 and
		// gets radar_aqi2, and 101 falls into the third band.
		if (aqi > 0 && aqi < 51) {
			drawable = getResources().getDrawable(R.drawable.radar_aqi1);
		} else if (aqi > 50 && aqi < 101) {
			drawable = getResources().getDrawable(R.drawable.radar_aqi2);
		} else if (aqi > 100 && aqi < 151) {
			drawable = getResources().getDrawable(R.drawable.radar_aqi3);

		} else if (aqi > 150 && aqi < 201) {
			drawable = getResources().getDrawable(R.drawable.radar_aqi4);
		} else if (aqi > 200 && aqi < 301) {
			drawable = getResources().getDrawable(R.drawable.radar_aqi5);
		} else {
			// Anything above 300, and also 0 or a negative AQI, ends up here and uses the last
			// background.
			drawable = getResources().getDrawable(R.drawable.radar_aqi6);
		}
		return drawable;
	}
	
		// 点击地图各个区域
		@Override
		public void onMapClick(final LatLng latLng) {
			//请求单个地址的经纬度
			latitude=String.valueOf(latLng.latitude);
			// The coordinates are stored in fields because the reverse-geocode callback gets back
			// only the address, and it needs the tapped point to fetch the data.
			longtitude = String.valueOf(latLng.longitude);
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
			aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
			LatLonPoint latLonPoint = new LatLonPoint(
					latLng.latitude, latLng.longitude);
			// The lookup runs asynchronously; its result arrives in onRegeocodeSearched.
			getAddress(latLonPoint);
		}

	/*******************************************根据经纬度的到位置信息**************************************************************/
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only result code 0 with a formatted address triggers a fetch; any other outcome leaves
		// the current markers in place.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				String cityName = result.getRegeocodeAddress().getCity();
				// Old markers are removed before the fetch for the tapped point.
				aMap.clear();
				getMapData(longtitude, latitude, locationRadius, EncodeUtil.getEncoder(cityName), locationTime);

			}
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		
	}
	
	//根据经纬度进行逆地理编码查询
		public void getAddress(final LatLonPoint latLonPoint) {
			// 200 is the search radius around the point, and GeocodeSearch.AMAP states the point's
			// coordinate system.
			RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
					GeocodeSearch.AMAP);
			geocoderSearch.getFromLocationAsyn(query);
		}

    @Override
    public void onBackPressed() 
    {
		// The screen closes with the slide-right animation instead of the default transition.
		finish();
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_logtitle_Back:
			finish();
			overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			finish();
			break;
		default:
			break;
		}
		
	}
	
	protected void onResume() {
		super.onResume();
		// Page start here and page end in onPause bracket the analytics time counted for this
		// screen.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(ActivityName);
		mapView.onResume();
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(ActivityName);
		mapView.onPause();
		// Stops location updates and releases the client whenever the screen leaves the
		// foreground.
		deactivate();
	}
	
	
	
}
