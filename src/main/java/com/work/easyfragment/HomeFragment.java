/*
 * Shows an air-quality home screen for one device, named by the Mac value taken from the fragment
 * arguments. A pull-to-refresh, also run once as soon as the view is built, fetches the hourly
 * reading through HomeAirBean and fills the number, gauge and text views, then broadcasts the
 * reading. A separate MapAirBean request fetches nearby points, keeps them in airBeans and draws
 * one marker per point. One radio group swaps day, month and year child fragments. The other sets
 * type, which picks the reading every marker shows. Lifecycle calls are passed on to the map view
 * so the map follows the fragment.
 */
package com.work.easyfragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.work.bean.AirBean;
import com.work.bean.HomeAirBean;
import com.work.bean.MapAirBean;
import com.work.easyutil.CacheUtil;
import com.work.easyutil.CartColorUtil;
import com.work.easyutil.MarkerOptionsFactory;
import com.work.easyutil.ShaPreferenceHelper;
import com.work.easyview.CirclePercentView;
import com.work.easyview.SegmentedGroup;
import com.work.easyyairs.FullScreenWeb;
import com.work.easyyairs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for the segmented chart-period group and for clicks on the full-screen map
 * icon; the marker-kind radio group uses its own anonymous listener instead.
 */
public class HomeFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Tags under which the three chart fragments are added to the child fragment manager, so
     * onCreate can find them again after the fragment is recreated.
     */
    private static final String mDAYTag = "mDAYTag";
    private static final String mMONTHTag = "mMONTHTag";
    private static final String mYEARTag = "mYEARTag";

    private FragmentManager mFragmentManager;
    private HomedayFragment mHomedayFragment;
    private HomemonthFragment mHomemonthFragment;
    private HomeyearFragment mHomeyearFragment;
    private RadioButton mRadioButton;
    private RadioGroup chartRadioGroups;
    private RadioButton btn_daychart;

    private Typeface mTypeface;
    private SegmentedGroup mSegmentedGroup;
    private SwipeRefreshLayout myRefreshListView;
    private MapView mapView;
    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * Chart period last chosen: 0 day, 1 month, 2 year. setTabSelection switches on this field,
     * not on its parameter, so it must hold the wanted value before that call.
     */
    private int index;
    private TextView mHomeText, mHomeAqi, mHomeNotice, mSomeasurement, pmtext, chtext, temptext, huntext;
    private AirBean air;
    private String Mac;
    private CirclePercentView mCirclePercentView;
    private ImageView mapFullScreen;
    /**
     * Latest map points, replaced as a whole by each map answer. It starts empty, so choosing a
     * marker kind before any answer only clears the map.
     */
    private List<MapAirBean> airBeans = new ArrayList<>();
    /**
     * Passed unchanged as the radius and time arguments of the map request.
     */
    private String locationRadius = "10";
    private String locationTime = "last";
    private String[] datas;

    /**
     * Marker kind shown on the map: 0 to 4 pick getmMapaqi, getmMappm25, getmMapcho, getmMaptemp
     * and getmMaphum in addMarker. The same value is also passed to CartColorUtil to pick the
     * marker drawable.
     */
    private int type = 0;


    /**
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment getInstace(String Mac) {
        // The Mac value is stored under CacheUtil.CACHE_ADDRESS_DEFAULT; onCreate reads it back
        // from the same key.
        HomeFragment dataFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CacheUtil.CACHE_ADDRESS_DEFAULT, Mac);
        dataFragment.setArguments(bundle);
        return dataFragment;
    }

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = getChildFragmentManager();
        // After recreation the child fragment manager has already restored the chart fragments.
        // Taking them back by tag keeps setTabSelection from adding a second copy on top of the
        // restored one.
        if (savedInstanceState != null) {
            //从缓存中查找fragment， 根据TAG查找
            mHomedayFragment = (HomedayFragment) mFragmentManager.findFragmentByTag(mDAYTag);
            mHomemonthFragment = (HomemonthFragment) mFragmentManager.findFragmentByTag(mMONTHTag);
            mHomeyearFragment = (HomeyearFragment) mFragmentManager.findFragmentByTag(mYEARTag);
        }
        Bundle bundle = getArguments();
        Mac = bundle.getString(CacheUtil.CACHE_ADDRESS_DEFAULT);
        // An empty string is turned into null, so the chart fragments receive null whether the
        // value was missing or empty. "".equals is checked first and is safe on null.
        if ("".equals(Mac) || Mac == null) {
            Mac = null;
        }
        // The digital-style font is applied only to the AQI number in initialView.
        mTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Digiface Regular.TTF");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main, container, false);
        mapView = (MapView) view.findViewById(R.id.id_quality_map);
        // The map view must receive onCreate with the saved state before getMap() is called in
        // initView; onResume, onPause, onSaveInstanceState and onDestroyView below complete the set.
        mapView.onCreate(savedInstanceState);
        initView(view);
        initialView(view);
        return view;
    }

    /**
     * 初始化工具
     */
    private void initView(View view) {
        // aMap is taken once per view (onDestroyView drops it with its map view); gestures are turned
        // off so the map cannot be zoomed or panned, and only code moves the camera.
        if (aMap == null) {
            aMap = mapView.getMap();
            //不接受手势
            uiSettings = aMap.getUiSettings();
            uiSettings.setZoomGesturesEnabled(false);
            uiSettings.setScrollGesturesEnabled(false);
        }
        // The camera moves only when a location is stored. getLangtitude is used as latitude and
        // getLongtitude as longitude, and both must parse as numbers, or Double.valueOf throws.
        if (ShaPreferenceHelper.getInstance().getLocation() != null && !(ShaPreferenceHelper.getInstance().getLocation().equals(""))) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(
                    new LatLng(Double.valueOf(ShaPreferenceHelper.getInstance().getLangtitude())
                            , Double.valueOf(ShaPreferenceHelper.getInstance().getLongtitude()))));
            // Zoom is fixed at 12 here and in getMapData. With gestures off, the user cannot
            // change it.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        }
    }

    /**
     * 初始化数据
     *
     * @param view
     */
    private void initialView(View view) {
        mSomeasurement = (TextView) view.findViewById(R.id.id_someasurement);
        // Html renders the trailing 3 as a shrunken superscript for the cubic-metre unit, and the
        // PM labels below use a subscript 2.5 the same way.
        mSomeasurement.setText(Html.fromHtml("mg/m<sup><small><small>3</small></small></sup>"));
        mRadioButton = (RadioButton) view.findViewById(R.id.radios_btn_1);
        mRadioButton.setText(Html.fromHtml("PM<sub><small><small><small>2.5</small></small></small></sub>"));
        mHomeText = (TextView) view.findViewById(R.id.id_homepmflag);
        mHomeText.setText(Html.fromHtml("PM<sub><small><small><small>2.5</small></small></small></sub>"));
        pmtext = (TextView) view.findViewById(R.id.id_homepm);
        chtext = (TextView) view.findViewById(R.id.id_homecho);
        temptext = (TextView) view.findViewById(R.id.id_hometemp);
        huntext = (TextView) view.findViewById(R.id.id_homehum);
        mHomeAqi = (TextView) view.findViewById(R.id.id_homes_aqi);
        mHomeAqi.setTypeface(mTypeface);
        mHomeNotice = (TextView) view.findViewById(R.id.id_homes_notice);
        mCirclePercentView = (CirclePercentView) view.findViewById(R.id.id_homecirclePercentView);
        mapFullScreen = (ImageView) view.findViewById(R.id.id_full_screenimage);
        // Placeholder values stay until the first reading arrives in init: gauge at 0, the number
        // "00" and a no-data notice.
        mCirclePercentView.setPercent(0);
        mHomeAqi.setText("00");
        mHomeNotice.setText("暂无数据");
        mapFullScreen.setOnClickListener(this);

        myRefreshListView = (SwipeRefreshLayout) view.findViewById(R.id.id_swipeRefreshs);
        mSegmentedGroup = (SegmentedGroup) view.findViewById(R.id.id_chartsegmented);
        chartRadioGroups = (RadioGroup) view.findViewById(R.id.id_chartRadios);
        btn_daychart = (RadioButton) view.findViewById(R.id.radio_btn_chartday);
        // The day button is checked before the listener is attached on the next line, so no
        // callback fires. The day chart is shown by the explicit setTabSelection(0) call instead.
        btn_daychart.setChecked(true);
        mSegmentedGroup.setOnCheckedChangeListener(this);
        initRefreshView();
        setTabSelection(0);
        // Each choice stores type and redraws from the cached airBeans; no new request is made, so
        // the markers change at once.
        chartRadioGroups.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radios_btn_0:
                        type = 0;
                        addMarker(getActivity(), airBeans, type);
                        break;
                    case R.id.radios_btn_1:
                        type = 1;
                        addMarker(getActivity(), airBeans, type);
                        break;
                    case R.id.radios_btn_2:
                        type = 2;
                        addMarker(getActivity(), airBeans, type);
                        break;
                    case R.id.radios_btn_3:
                        type = 3;
                        addMarker(getActivity(), airBeans, type);
                        break;
                    case R.id.radio_btn_4:
                        type = 4;
                        addMarker(getActivity(), airBeans, type);
                        break;
                }
            }
        });

        // The map request is sent each time the view is built, using the stored longitude,
        // latitude and location, plus the fixed radius and time fields.
        getMapData(ShaPreferenceHelper.getInstance().getLongtitude(), ShaPreferenceHelper.getInstance().getLangtitude(),
                locationRadius, ShaPreferenceHelper.getInstance().getLocation(), locationTime);
    }

    /**
     * 初始化refresh
     */
    private void initRefreshView() {
        // All four colours are black, so the spinner never changes colour. The spinner's resting
        // position is set to 250 pixels from the top, scaling in as it appears.
        myRefreshListView.setColorSchemeResources(android.R.color.black,
                android.R.color.black, android.R.color.black,
                android.R.color.black);
        myRefreshListView.setSize(SwipeRefreshLayout.DEFAULT);
        myRefreshListView.setProgressViewEndTarget(true, 250);
        myRefreshListView.setOnRefreshListener(listener);
        // setRefreshing is posted because the layout has not been measured yet; the indicator
        // would not appear if set directly. The refresh itself is started by calling the listener,
        // since setRefreshing never fires it, and only after the spinner is on, so that a fast
        // answer cannot stop the spinner before it is turned on.
        myRefreshListView.post(new Runnable() {
            @Override
            public void run() {
                myRefreshListView.setRefreshing(true);
                listener.onRefresh();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unrecognised id leaves index unchanged, so the current chart is shown again.
        switch (checkedId) {
            case R.id.radio_btn_chartday:
                index = 0;
                break;
            case R.id.radio_btn_chartmonth:
                index = 1;
                break;
            case R.id.radio_btn_chartyear:
                index = 2;
                break;
        }
        setTabSelection(index);
    }

    /**
     * 设置fragment
     *
     * @param position
     */
    private void setTabSelection(int position) {
        // Every existing chart is hidden, then the chosen one is either shown or created and
        // added. Each period's fragment is created at most once per instance, so switching back
        // keeps its state instead of loading it again.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (mHomedayFragment == null) {
                    mHomedayFragment = HomedayFragment.getInstace(Mac);
                    transaction.add(R.id.id_chartcontent, mHomedayFragment, mDAYTag);
                } else {
                    transaction.show(mHomedayFragment);
                }
                break;
            case 1:
                if (mHomemonthFragment == null) {
                    mHomemonthFragment = HomemonthFragment.getInstace(Mac);
                    transaction.add(R.id.id_chartcontent, mHomemonthFragment, mMONTHTag);
                } else {
                    transaction.show(mHomemonthFragment);
                }
                break;
            case 2:
                if (mHomeyearFragment == null) {
                    mHomeyearFragment = HomeyearFragment.getInstace(Mac);
                    transaction.add(R.id.id_chartcontent, mHomeyearFragment, mYEARTag);
                } else {
                    transaction.show(mHomeyearFragment);
                }
                break;
        }
        transaction.commit();
    }


    private void hideFragments(FragmentTransaction transaction) {
        // Hiding the fragment about to be shown is harmless: the later show in the same
        // transaction leaves it visible.
        if (mHomedayFragment != null) {
            transaction.hide(mHomedayFragment);
        }
        if (mHomemonthFragment != null) {
            transaction.hide(mHomemonthFragment);
        }
        if (mHomeyearFragment != null) {
            transaction.hide(mHomeyearFragment);
        }
    }

    /**
     * Shared by the swipe gesture and the first automatic load in initRefreshView; both paths end
     * in init.
     */
    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            init();
        }
    };

    private void init() {
        // Requests the "hour" reading for Mac. The answer is posted to the UI thread before any
        // view is touched. If the fragment is no longer attached, getActivity is null and the
        // answer is dropped.
        HomeAirBean.GetHomeAirBean(Mac, "hour", new HomeAirBean.CheckAirResponse() {
            @Override
            public void checkAirResponse(final HomeAirBean airBean) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mHomeAqi.setText(airBean.getmHomeAirAqi());
                            mHomeNotice.setText(airBean.getmHomeAirQuality());
                            pmtext.setText(airBean.getmHomeAirPm());
                            chtext.setText(airBean.getmHomeAirCh());
                            // The readings arrive as strings. PM and AQI must be integers for
                            // Integer.valueOf. The chemical reading is parsed as a float,
                            // multiplied by 1000 and truncated, so "0.25" gives level input 250.
                            pmtext.setBackgroundResource(CartColorUtil.getColorLevel(0, Integer.valueOf(airBean.getmHomeAirPm())));
                            chtext.setBackgroundResource(CartColorUtil.getColorLevel(1, (int) (Float.valueOf(airBean
                                    .getmHomeAirCh()) * 1000)));
                            temptext.setText(airBean.getmHomeAirTemp());
                            huntext.setText(airBean.getmHomeAirHum());
                            // The AQI value sets both the gauge colour, with 5 as the first
                            // argument to getColorLevels, and the gauge percent. The view is then
                            // run as a Runnable on a new thread each refresh.
                            mCirclePercentView.setColor(CartColorUtil.getColorLevels(5, Integer.valueOf(airBean.getmHomeAirAqi())));
                            mCirclePercentView.setPercent(Integer.valueOf(airBean.getmHomeAirAqi()));
                            new Thread(mCirclePercentView).start();
                            // The spinner is turned off only here and in the error branch, so it
                            // keeps spinning until one of the two answers arrives.
                            myRefreshListView.setRefreshing(false);
                            // Any receiver registered for this action gets the same reading as a
                            // Parcelable under "UpdateBeanExtra".
                            Intent intent = new Intent("UPDATE_NOTIFYCATION_ACTION");
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("UpdateBeanExtra", airBean);
                            intent.putExtras(bundle);
                            getActivity().sendBroadcast(intent);
                        }
                    });
                }
            }

            @Override
            public void checkAirErrorResponse(final String error) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                            myRefreshListView.setRefreshing(false);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the spinner here does not cancel a request in flight; a late answer still fills
        // the views.
        myRefreshListView.setRefreshing(false);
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
        // The map belongs to this view, so it is destroyed with the view. Nulling aMap makes
        // initView take the new view's map, and makes addMarker skip drawing until then.
        mapView.onDestroy();
        aMap = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the spinner is stopped when hidden; showing the fragment again does not start a
        // reload.
        if (hidden) {
            if (myRefreshListView != null) {
                myRefreshListView.setRefreshing(false);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_full_screenimage:
                // Opens the full-screen web page with a slide-left transition.
                Intent intent = new Intent(getActivity(), FullScreenWeb.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                break;
        }
    }

    /**
     * 地图引擎获取数据
     *
     * @param longtitude
     * @param langtitude
     * @param radius
     * @param city
     * @param time
     */
    public void getMapData(String longtitude, String langtitude, String radius, String city, String time) {
        // airBeans is replaced as soon as the list arrives, even when the fragment is detached, so
        // a later marker-kind change redraws this list.
        MapAirBean.getMapData(longtitude, langtitude, radius, city, time, new MapAirBean.getMapListener() {
            @Override
            public void getList(final List<MapAirBean> data) {
                airBeans = data;
                if ((getActivity() != null)) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With an empty list the camera stays where it is, and addMarker only
                            // clears the old markers.
                            if (!data.isEmpty()) {
                                // The camera is centred on the first point only, not fitted to all
                                // points.
                                aMap.moveCamera(CameraUpdateFactory.changeLatLng(
                                        new LatLng(Double.valueOf(data.get(0).getmMaplatitude())
                                                , Double.valueOf(data.get(0).getmMaplongitude()))));
                                aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
                            }
                            // A fresh list is drawn for the kind already chosen, which may have
                            // been chosen before the list arrived.
                            addMarker(getActivity(), data, type);   //添加Marker标记
                        }
                    });
                }
            }

            @Override
            public void getError(final String error) {
                if ((getActivity() != null)) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }


            }
        });
    }

    /**
     * Marker标记
     *
     * @param context
     * @param charts  根据type值选择显示内容的类型
     */
    public void addMarker(Context context, List<MapAirBean> charts, int type) {
        // datas has one slot per point, and the switch fills each slot with the reading for the
        // chosen kind. The values are collected even when aMap is null; they are then just not
        // drawn.
        datas = new String[charts.size()];
        switch (type) {
            case 0:
                for (int i = 0; i < charts.size(); i++) {
                    datas[i] = charts.get(i).getmMapaqi();
                }
                break;
            case 1:
                for (int i = 0; i < charts.size(); i++) {
                    datas[i] = charts.get(i).getmMappm25();
                }
                break;
            case 2:
                for (int i = 0; i < charts.size(); i++) {
                    datas[i] = charts.get(i).getmMapcho();
                }
                break;
            case 3:
                for (int i = 0; i < charts.size(); i++) {
                    datas[i] = charts.get(i).getmMaptemp();
                }
                break;
            case 4:
                for (int i = 0; i < charts.size(); i++) {
                    datas[i] = charts.get(i).getmMaphum();
                }
                break;
        }
        if (aMap != null) {
            // Clearing first means each call leaves exactly one marker per point, with no markers
            // left over from an earlier kind or list.
            aMap.clear();
            for (int i = 0; i < charts.size(); i++) {
                aMap.addMarker(getMarkerOptions(charts.get(i).getmMaplongitude(),
                        charts.get(i).getmMaplatitude(), charts.get(i).getmMapplace(), datas[i],
                        CartColorUtil.getCharLevelDrawables(context, type, datas[i])));
            }
        }
    }

    /**
     * 自定义Marker风格
     *
     * @param Longtitude
     * @param Langtitude
     * @param id
     * @param flag
     * @param drawable
     * @return
     */
    public MarkerOptions getMarkerOptions(String Longtitude, String Langtitude, String id, String flag, Drawable drawable) {
        // LatLng takes latitude first, so Langtitude is the latitude. addMarker passes
        // getmMaplongitude as Longtitude and getmMaplatitude as Langtitude, giving
        // LatLng(latitude, longitude). id carries the place name and flag the value shown on the
        // marker.
        MarkerOptions markerOptions = MarkerOptionsFactory.createInfoWindowMarkerOptions(getActivity(),
                new LatLng(Double.valueOf(Langtitude), Double.valueOf(Longtitude)), id, flag, drawable);
        return markerOptions;

    }
}
