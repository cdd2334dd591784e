/*
 * Shows air-quality stations for one area on a map, with a marker per station labelled by the
 * value of the pollutant picked in a radio group. The area comes from the fragment arguments set
 * by getInstace; each new view forwards the MapView lifecycle, takes the map with gestures off and
 * requests hourly data. The response is stored in ChartAqiBeans, the camera centres on the first
 * station at zoom 16 and addMarker draws the markers for the current type. Changing the radio
 * selection redraws from the stored list without a new request.
 */
package com.work.easyfragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.work.bean.ChartAqiBean;
import com.work.easyutil.CartColorUtil;
import com.work.easyutil.MarkerOptionsFactory;
import com.work.easyyairs.R;

import java.util.ArrayList;
import java.util.List;

public class QualityMapFragment extends Fragment{
    private AMap aMap;
    private MapView mapView;
    private  UiSettings uiSettings;
    /**
     * Values for the current type, filled by addMarker so that entry i belongs to station i.
     */
    private String [] datas;
    private RadioGroup chartRadioGroups;
    private RadioButton oradioButton;
    private RadioButton soradioButton;
    private RadioButton noradioButton;
    /**
     * Area name read from the arguments in onCreate and sent with each data request.
     */
    private String citys;
    /**
     * Selected pollutant index, 0 until a radio button changes it; kept across redraws and used
     * when a response arrives.
     */
    private  int type=0;
    /**
     * Last response; empty until the first one arrives, so a selection made earlier just clears
     * the map.
     */
    List<ChartAqiBean> ChartAqiBeans=new ArrayList<ChartAqiBean>();
    /**
     * Builds the fragment with the area in its arguments; onCreate reads them back without a null
     * check, so the fragment is meant to be created here.
     */
    public static QualityMapFragment getInstace(String cityarea)
    {
        QualityMapFragment mapFragment=new QualityMapFragment();
        Bundle bundle=new Bundle();
        bundle.putString("SERIALE_CHARTSTRING",cityarea);
        mapFragment.setArguments(bundle);
        return mapFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        citys=getArguments().getString("SERIALE_CHARTSTRING");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.quality_maplayout,container,false);
        mapView=(MapView)view.findViewById(R.id.id_quality_maps);
        // MapView needs its lifecycle forwarded, so this call comes before getMap in initView and
        // is paired with onResume, onPause, onSaveInstanceState and onDestroyView below.
        mapView.onCreate(savedInstanceState);
        Log.e("hello","hello");
        initView(view);
        // Runs after initView so aMap exists when the response handler moves the camera.
        initialView(view);
        return view;
    }
    private void initView(View view) {
        // Pan and zoom gestures are turned off, so the camera only moves when the data response
        // arrives. The map is taken once per view; onDestroyView drops it with its map view.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings=aMap.getUiSettings();
            uiSettings.setZoomGesturesEnabled(false);
            uiSettings.setScrollGesturesEnabled(false);
        }
    }
    private void initialView(View view)
    {
       chartRadioGroups=(RadioGroup)view.findViewById(R.id.id_chartRadio);
        oradioButton=(RadioButton)view.findViewById(R.id.radio_btn_3);
        soradioButton=(RadioButton)view.findViewById(R.id.radio_btn_4);
        noradioButton=(RadioButton)view.findViewById(R.id.radio_btn_5);
        // Html.fromHtml renders the digits as small subscripts in the button labels.
        oradioButton.setText(Html.fromHtml("O<small><sub>3</sub></small>"));
        soradioButton.setText(Html.fromHtml("SO<small><sub>2</sub></small>"));
        noradioButton.setText(Html.fromHtml("NO<small><sub>2</sub></small>"));
        chartRadioGroups.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Each button sets type to the index used by addMarker: 0 aqi, 1 pm2, 2 pm10,
                    // 3 O3, 4 SO2, 5 NO2, 6 co, and redraws the markers of the last list.
                    switch (checkedId)
                    {
                        case  R.id.radio_btn_0:
                            type=0;
                            addMarker(getActivity(),ChartAqiBeans,type);
                            break;
                        case  R.id.radio_btn_1:
                            type=1;
                            addMarker(getActivity(),ChartAqiBeans,type);
                            break;
                        case R.id.radio_btn_2:
                            type=2;
                            addMarker(getActivity(),ChartAqiBeans,type);
                            break;
                        case  R.id.radio_btn_3:
                            type=3;
                            addMarker(getActivity(),ChartAqiBeans,type);
                            break;
                        case R.id.radio_btn_4:
                            type=4;
                            addMarker(getActivity(),ChartAqiBeans,type);
                            break;
                        case  R.id.radio_btn_5:
                            type=5;
                            addMarker(getActivity(),ChartAqiBeans,type);
                            break;
                        case R.id.radio_btn_6:
                            type=6;
                            addMarker(getActivity(),ChartAqiBeans,type);
                            break;
                    }

            }
        });
        // A new request goes out each time the view is created.
        getChartData(citys);
    }
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
        // Clearing aMap makes the next onCreateView take the map from its new MapView through
        // initView's null check.
        aMap = null;
    }
    public void getChartData(String area)
    {
        // Asks for hourly data.
        String  time="hour";
        ChartAqiBean.getHomeAirBean(area, time, new ChartAqiBean.getMapPmResponse() {
            @Override
            public void getResponse(final ArrayList<ChartAqiBean> chartAqiBeans) {
                // The list is stored before the UI hop so that later radio selections use it. The
                // camera centres on the first entry only when the list is not empty, then the
                // markers are drawn for the checked type.
                ChartAqiBeans=chartAqiBeans;
                // When the fragment is detached the list is still stored but nothing is drawn.
                if(getActivity()!=null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!chartAqiBeans.isEmpty()) {
                            // Latitude and longitude come from strings through Double.valueOf,
                            // which throws on text that is not a number. ChartAqiBeans and
                            // chartAqiBeans are the same list here, set just above.
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.valueOf(chartAqiBeans.get(0).getChartAqiBeansLangtitude())
                                    ,Double.valueOf(ChartAqiBeans.get(0).getChartAqiBeansLontitude()))));
                            // Zoom is set to level 16 after centring.
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                        }
                        addMarker(getActivity(),chartAqiBeans,type);
                    }
                });

            }

            @Override
            public void getError(String s) {
                if(getActivity()!=null)
                Toast.makeText(getActivity(),s,Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Copies the field for type into datas for each station, then clears the map and adds one
     * marker per station. For example, with type 3 and two stations, datas holds their two O3
     * values and each marker gets its value as the label and the drawable CartColorUtil returns
     * for type 3 and that value. A type outside 0 to 6 leaves every entry null; an empty list only
     * clears the map; a null aMap fills datas but draws nothing.
     */
    public void addMarker(Context context,List<ChartAqiBean>  charts,int type)
    {

        datas=new String[charts.size()];
        switch (type)
        {
            case 0:
                for(int i=0;i<charts.size();i++) {datas[i]=charts.get(i).getChartAqiBeanaqi();}
                break;
            case 1:
                for(int i=0;i<charts.size();i++){datas[i]=charts.get(i).getChartAqiBeanapm2();}
                break;
            case 2:
                for(int i=0;i<charts.size();i++){datas[i]=charts.get(i).getChartAqiBeanapm10();}
                break;
            case 3:
                for(int i=0;i<charts.size();i++){ datas[i]=charts.get(i).getChartAqiBeanao3();}
                break;
            case 4:
                for(int i=0;i<charts.size();i++){ datas[i]=charts.get(i).getChartAqiBeanaso2();}
                break;
            case 5:
                for(int i=0;i<charts.size();i++) {datas[i] = charts.get(i).getChartAqiBeanano2();}
                break;
            case 6:
                for(int i=0;i<charts.size();i++) {datas[i]=charts.get(i).getChartAqiBeanaco();}
                break;
        }
        if(aMap!=null) {
            aMap.clear();
            for(int i=0;i<charts.size();i++) {
                aMap.addMarker(getMarkerOptions(charts.get(i).getChartAqiBeansLontitude(),
                        charts.get(i).getChartAqiBeansLangtitude(), charts.get(i).getChartAqiBeanid(), datas[i],
                        CartColorUtil.getCharLevelDrawable(context, type, datas[i])));

            }
        }
    }
    /**
     * Takes longitude before latitude but builds LatLng with latitude first; both strings are
     * parsed with Double.valueOf, and MarkerOptionsFactory builds the marker from the id, the
     * value label and the drawable.
     */
    public MarkerOptions getMarkerOptions(String Longtitude, String Langtitude, String id, String flag, Drawable drawable) {
        MarkerOptions markerOptions = MarkerOptionsFactory.createInfoWindowMarkerOptions(getActivity(),
                new LatLng(Double.valueOf(Langtitude), Double.valueOf(Longtitude)), id, flag, drawable);
        return markerOptions;
    }
}
