/*
 * Shows a full-screen map with one marker per ChartAqiBean from the launching intent's parcelable
 * list. onCreate reads that list first, then binds the views, centres the camera on the first
 * point and draws markers for type 0. A radio group switches the measured value: each checked
 * change stores the new type and redraws every marker with that value and its level icon. The map
 * view follows the activity's lifecycle calls, and analytics page timing runs from onResume to
 * onPause.
 */
package com.work.easyyairs;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.umeng.analytics.MobclickAgent;
import com.work.bean.ChartAqiBean;
import com.work.easyutil.CacheUtil;
import com.work.easyutil.CartColorUtil;
import com.work.easyutil.MarkerOptionsFactory;

import java.util.ArrayList;
import java.util.List;

public class QualityFullScreenWeb extends BaseActivity implements View.OnClickListener {

	private MapView mapView;		// 地图
	private AMap aMap;
	private UiSettings uiSettings;
	private Context mContext;
	private static final String ActivityName="QualityFullScreenWeb";
	/**
	 * Values of the selected type, one per bean in list order. Each addMarker call rebuilds it, so
	 * datas[i] always pairs with charts.get(i).
	 */
	private String[] datas;
 
	private TextView mTitleText;
	private ImageView mTitleImage;
	private RadioGroup chartRadioGroups;
	private RadioButton pmradioButton;
	private RadioButton pmsradioButton;
	private RadioButton oradioButton;
	private RadioButton soradioButton;
	private RadioButton noradioButton;
 
	/**
	 * Starts as an empty list, but initialData replaces it with the intent extra, which is null
	 * when that extra is absent.
	 */
	ArrayList<ChartAqiBean> ChartAqiBeans = new ArrayList<ChartAqiBean>();

	/**
	 * Index of the measured value shown, from 0 to 6, matching the cases in addMarker.
	 */
	private int type=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quality_fullscreen);
		mContext = this;
		// Must run before initView, which reads ChartAqiBeans to place the camera and draw the
		// first markers.
		initialData();
		mapView = (MapView) findViewById(R.id.id_full_map);
		// The map view gets the saved state here and later the resume, pause, save and destroy
		// calls; getMap is used only after this.
		mapView.onCreate(savedInstanceState);
		mTitleText=(TextView) findViewById(R.id.id_logitletext);
		mTitleImage=(ImageView) findViewById(R.id.id_logtitle_Back);
		chartRadioGroups=(RadioGroup) findViewById(R.id.id_chartRadio);
		pmradioButton=(RadioButton) findViewById(R.id.radio_btn_1);
		pmsradioButton=(RadioButton) findViewById(R.id.radio_btn_2);
		oradioButton=(RadioButton) findViewById(R.id.radio_btn_3);
		soradioButton=(RadioButton) findViewById(R.id.radio_btn_4);
		noradioButton=(RadioButton) findViewById(R.id.radio_btn_5);
		
		// Html.fromHtml renders the sub tag as a subscript, and the nested small tags shrink it.
		// The labels of buttons 1 to 5 match types 1 to 5 in addMarker.
		pmradioButton.setText(Html.fromHtml("PM<sub><small><small><small>2.5<small></small></small></sub>"));
		pmsradioButton.setText(Html.fromHtml("PM<sub><small><small><small>10<small></small></small></sub>"));
		oradioButton.setText(Html.fromHtml("O<sub><small><small><small>3<small></small></small></sub>"));
		soradioButton.setText(Html.fromHtml("SO<sub><small><small><small>2<small></small></small></sub>"));
		noradioButton.setText(Html.fromHtml("NO<sub><small><small><small>2<small></small></small></sub>"));
		
		
		mTitleText.setText("污染地图");
		mTitleImage.setOnClickListener(this);

		initView();
		initRadio();
	}
 

	private void initView() {
		if (aMap == null) {
			aMap = mapView.getMap();
			uiSettings = aMap.getUiSettings();
			uiSettings.setScaleControlsEnabled(false);
		}
		// With a null or empty list the camera keeps its default position and no markers are
		// drawn.
		if (ChartAqiBeans != null && !ChartAqiBeans.isEmpty()) {
			// 直接设置地图的焦点
			aMap.moveCamera(CameraUpdateFactory
					.changeLatLng(new LatLng(Double.valueOf(ChartAqiBeans.get(0).getChartAqiBeansLangtitude()), Double
							.valueOf(ChartAqiBeans.get(0).getChartAqiBeansLontitude()))));
			// The first bean becomes the centre: its Langtitude string is parsed as latitude and
			// its Lontitude string as longitude, then the zoom is set to 14. Double.valueOf throws
			// if either string is not a number.
			aMap.moveCamera(CameraUpdateFactory
					.zoomTo(14));
			// The first markers use type 0, the getChartAqiBeanaqi value, which matches the
			// starting value of the type field.
			addMarker(mContext, ChartAqiBeans, 0);
		}
	}

	private void initialData() {
		Intent mintent = getIntent();
		ChartAqiBeans = mintent.getParcelableArrayListExtra(CacheUtil.CACHE_QUALITY_FULLWEB);
		
	}


	private void initRadio() {

		chartRadioGroups
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					// Each case stores the button's number in type and redraws all markers; any
					// other checked id changes nothing.
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.radio_btn_0:
							type=0;
							addMarker(mContext, ChartAqiBeans, type);
							break;
						case R.id.radio_btn_1:
							type=1;
							addMarker(mContext, ChartAqiBeans, type);
							break;
						case R.id.radio_btn_2:
							type=2;
							addMarker(mContext, ChartAqiBeans, type);
							break;
						case R.id.radio_btn_3:
							type=3;
							addMarker(mContext, ChartAqiBeans, type);
							break;
						case R.id.radio_btn_4:
							type=4;
							addMarker(mContext, ChartAqiBeans, type);
							break;
						case R.id.radio_btn_5:
							type=5;
							addMarker(mContext, ChartAqiBeans, type);
							break;
						case R.id.radio_btn_6:
							type=6;
							addMarker(mContext, ChartAqiBeans, type);
							break;
						}
					}
				});

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_out,R.anim.push_right_in);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_logtitle_Back:
			finish();
			overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			finish();
			break;
		}

	}
	protected void onResume() {
		super.onResume();
		// Page timing starts here and ends in onPause under the same ActivityName.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(ActivityName);
		mapView.onResume();
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(ActivityName);
		mapView.onPause();
	}

	public void addMarker(Context context, List<ChartAqiBean> charts,int type) {
		// A new array is made on each call. For a type outside 0 to 6 no case matches and every
		// entry stays null.
		datas = new String[charts.size()];
		switch (type) {
		case 0:
			for (int i = 0; i < charts.size(); i++) {
				datas[i] = charts.get(i).getChartAqiBeanaqi();
			}
			break;
		case 1:
			for (int i = 0; i < charts.size(); i++) {
				datas[i] = charts.get(i).getChartAqiBeanapm2();
			}
			break;
		case 2:
			for (int i = 0; i < charts.size(); i++) {
				datas[i] = charts.get(i).getChartAqiBeanapm10();
			}
			break;
		case 3:
			for (int i = 0; i < charts.size(); i++) {
				datas[i] = charts.get(i).getChartAqiBeanao3();
			}
			break;
		case 4:
			for (int i = 0; i < charts.size(); i++) {
				datas[i] = charts.get(i).getChartAqiBeanaso2();
			}
			break;
		case 5:
			for (int i = 0; i < charts.size(); i++) {
				datas[i] = charts.get(i).getChartAqiBeanano2();
			}
			break;
		case 6:
			for (int i = 0; i < charts.size(); i++) {
				datas[i] = charts.get(i).getChartAqiBeanaco();
			}
			break;
		}
		// Markers are drawn only once initView has fetched the map. clear first removes the
		// previous markers, so switching type replaces them instead of stacking them. Example:
		// three beans with type 1 give three markers, each at its bean's position with its id and
		// apm2 value, and with the icon CartColorUtil returns for type 1 and that value.
		if (aMap != null) {
			aMap.clear();
			for (int i = 0; i < charts.size(); i++) {
				aMap.addMarker(getMarkerOptions(charts.get(i).getChartAqiBeansLontitude(),charts.get(i).getChartAqiBeansLangtitude(), charts.get(i).getChartAqiBeanid(),datas[i], CartColorUtil.getCharLevelDrawable(context,type, datas[i])));
			}
		}
	}
	
	/**
	 * The longitude argument comes first, but LatLng is built with Langtitude as latitude, and
	 * both are parsed with Double.valueOf.
	 */
	public MarkerOptions getMarkerOptions(String Longtitude,String Langtitude,String id,String flag,Drawable drawable){
        MarkerOptions markerOptions = MarkerOptionsFactory.createInfoWindowMarkerOptions(this, new LatLng(Double.valueOf(Langtitude),Double.valueOf(Longtitude)),id,flag,drawable);
        return markerOptions;
	}
	
	
	

}
