/*
 * Shows a city's current air quality: an AQI gauge, six pollutant readings on coloured
 * backgrounds, five advice lines chosen by the PM2.5 level, a day, month or year chart, and a map
 * of station markers. The city comes from the fragment arguments, and onCreateView fills the view
 * from it at once. A posted refresh then fetches fresh city data, stores it through DBHelper and
 * redraws it through initialData. getChartData separately loads hourly station data into
 * ChartAqiBeans; addMarker draws that list for the pollutant held in type, and the full-screen
 * button passes it on. The MapView only works because this fragment forwards its lifecycle calls
 * to it.
 */
package com.work.easyfragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.work.bean.ChartAqiBean;
import com.work.citydb.City;
import com.work.easyutil.CacheUtil;
import com.work.easyutil.CartColorUtil;
import com.work.easyutil.DBHelper;
import com.work.easyutil.GetLevel;
import com.work.easyutil.HttpAddress;
import com.work.easyutil.MarkerOptionsFactory;
import com.work.easyutil.ShaPreferenceHelper;
import com.work.easyutil.TimeUtil;
import com.work.easyview.CirclePercentView;
import com.work.easyview.SegmentedGroup;
import com.work.easyyairs.QualityFullScreenWeb;
import com.work.easyyairs.R;

import java.util.ArrayList;
import java.util.List;

/***************************************************************************
 * Description = 该页树展示了AQI以及6种污染物质的实时浓度
 *****************************************************************************/

public class QualityFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Big value and pollutant text views; initialData fills them from a City, and PmText through
     * COText hold the raw readings.
     */
    private TextView aqiText, aqiNotice, aqiWeather, mPublishText, PmText, PmsText, O3Text, SOText, NOText, COText;
    private TextView mSportText, mMaskText, mChildText, mPurifierText, mWindowText;
    /**
     * Background views that initialData colours by level; mAqiView uses the circle scale, the
     * others the per-pollutant scales.
     */
    private View mPmView, mPmsView, mOView, mSoView, mNoView, mCoView, mAqiView;
    private View mSportView, mMaskView, mChildView, mPurifierView, mWindowView;
    private TextView pmtext, pmlevel, pmstext, pmslevel, zonetext, zonelevel, sotext, solevel, notext, nolevel, cotext, colevel;
    private CirclePercentView mCirclePercentView;
    private Typeface mTypeface;
    /**
     * City passed in through getInstace; it may be null, and every data path checks it before use.
     */
    private City cityair;
    /**
     * Advice strings read from resources in onCreate; setText reads indexes 0 to 9, so the array
     * needs at least ten entries.
     */
    private String[] adviceArray;
    private SwipeRefreshLayout mRefreshLayout;
    private SegmentedGroup mSegmentedGroup;
    private RadioGroup chartRadioGroups;
    private RadioButton btn_daychart, pmradioButton, pmsradioButton, oradioButton, soradioButton, noradioButton;
    /**
     * Chart tab chosen in the segmented group: 0 day, 1 month, 2 year.
     */
    private int index;
    private DBHelper dBManager;
    private FragmentManager mFragmentManager;
    private QualitydayFragment mQualitydayFragment;
    private QualitymonthFragment mQualitymonthFragment;
    private QualityyearFragment mQualityyearFragment;
    private MapView mapView;
    private String citys;
    private ImageView mqualityFull;
    /**
     * Tags used when the chart children are added, so that onCreate can find them again after the
     * fragment is recreated.
     */
    private static String mDAYTag = "mDAYTag";
    private static String mMONTHTag = "mMONTHTag";
    private static String mYEARTag = "mYEARTag";
    private static String mMapTag = "mMapTag";
    /**
     * Latest station list; it starts empty, so a marker redraw or a full-screen tap before data
     * arrives works on an empty list. getChartData replaces the whole list.
     */
    ArrayList<ChartAqiBean> ChartAqiBeans = new ArrayList<>();
    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * Pollutant shown on the map, 0 to 6 in the order AQI, PM2.5, PM10, O3, SO2, NO2, CO. The
     * radio listener sets it and getChartData reuses it.
     */
    private int type = 0;
    private QualityMapFragment mQualityMapFragment;
    /**
     * Marker labels, rebuilt by each addMarker call so that datas[i] belongs to the i-th station.
     */
    private String[] datas;

    /**
     * Factory that puts the City into the arguments under "SERIALE_CITYBEAN"; onCreate reads it
     * back from there, so the fragment must be created this way.
     */
    public static QualityFragment getInstace(City cityairs) {
        QualityFragment dataFragment = new QualityFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("SERIALE_CITYBEAN", cityairs);
        dataFragment.setArguments(bundle);
        return dataFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the child manager because the chart fragments live inside this fragment's layout.
        mFragmentManager = getChildFragmentManager();
        dBManager = DBHelper.getInstance(getActivity());
        // After recreation the system has already restored the chart children, so they are looked
        // up by tag; setTabSelection then shows them instead of adding a second copy.
        if (savedInstanceState != null) {
            mQualitydayFragment = (QualitydayFragment) mFragmentManager.findFragmentByTag(mDAYTag);
            mQualitymonthFragment = (QualitymonthFragment) mFragmentManager.findFragmentByTag(mMONTHTag);
            mQualityyearFragment = (QualityyearFragment) mFragmentManager.findFragmentByTag(mYEARTag);
            mQualityMapFragment = (QualityMapFragment) mFragmentManager.findFragmentByTag(mMapTag);
        }
        // Fails if the fragment was not built through getInstace, since getArguments() then
        // returns null.
        cityair = getArguments().getParcelable("SERIALE_CITYBEAN");
        adviceArray = getResources().getStringArray(R.array.adviceString);
        // The digital font is used only for the AQI number in initialData.
        mTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Digiface Regular.TTF");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.quality_layout, container, false);
        mapView = (MapView) view.findViewById(R.id.id_quality_mapss);
        // MapView needs every lifecycle call forwarded, starting with onCreate before getMap();
        // onResume, onPause, onSaveInstanceState and onDestroyView below complete the set.
        mapView.onCreate(savedInstanceState);
        initView(view);
        initialView(view);
        if (cityair != null) {
            // Fills the views from the passed-in City straight away, so stored values show while
            // the refresh runs.
            initialData(cityair);
        }
        return view;
    }
    private void initView(View view) {
        // The map and its settings are fetched once per view; onDestroyView drops the map with its
        // map view, so a view created again takes its own.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            uiSettings.setZoomGesturesEnabled(false);
            uiSettings.setScrollGesturesEnabled(false);
        }
    }

    private void initialView(View view) {
        pmtext = (TextView) view.findViewById(R.id.id_pmname);
        pmlevel = (TextView) view.findViewById(R.id.id_pmlevel);
        pmstext = (TextView) view.findViewById(R.id.id_pmsname);
        pmslevel = (TextView) view.findViewById(R.id.id_pmslevle);
        zonetext = (TextView) view.findViewById(R.id.id_zonename);
        zonelevel = (TextView) view.findViewById(R.id.id_zonelevel);
        sotext = (TextView) view.findViewById(R.id.id_soname);
        solevel = (TextView) view.findViewById(R.id.id_solevel);
        notext = (TextView) view.findViewById(R.id.id_nitrogenname);
        nolevel = (TextView) view.findViewById(R.id.id_nitrogenlevel);
        cotext = (TextView) view.findViewById(R.id.id_monoxidename);
        colevel = (TextView) view.findViewById(R.id.id_monoxidelevel);
        aqiText = (TextView) view.findViewById(R.id.quality_aqi);
        aqiNotice = (TextView) view.findViewById(R.id.quality_notice);
        aqiWeather = (TextView) view.findViewById(R.id.id_aqi_weaher);
        mPublishText = (TextView) view.findViewById(R.id.id_aqi_publish);
        PmText = (TextView) view.findViewById(R.id.id_text_pm);
        PmsText = (TextView) view.findViewById(R.id.id_text_pm10);
        O3Text = (TextView) view.findViewById(R.id.id_text_ozone);
        SOText = (TextView) view.findViewById(R.id.id_text_sulfur);
        NOText = (TextView) view.findViewById(R.id.id_text_nitrogen);
        COText = (TextView) view.findViewById(R.id.id_text_monoxide);
        mSportText = (TextView) view.findViewById(R.id.id_sporttext);
        mMaskText = (TextView) view.findViewById(R.id.id_masktext);
        mChildText = (TextView) view.findViewById(R.id.id_childtext);
        mPurifierText = (TextView) view.findViewById(R.id.id_purifiertext);
        mWindowText = (TextView) view.findViewById(R.id.id_windowtext);
        mSportView = view.findViewById(R.id.id_sportview);
        mMaskView = view.findViewById(R.id.id_maskview);
        mChildView = view.findViewById(R.id.id_childview);
        mPurifierView = view.findViewById(R.id.id_purifierview);
        mWindowView = view.findViewById(R.id.id_windowview);
        mSportText = (TextView) view.findViewById(R.id.id_sporttext);
        mMaskText = (TextView) view.findViewById(R.id.id_masktext);
        mChildText = (TextView) view.findViewById(R.id.id_childtext);
        mPurifierText = (TextView) view.findViewById(R.id.id_purifiertext);
        mWindowText = (TextView) view.findViewById(R.id.id_windowtext);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.id_quality_swipe);

        mSegmentedGroup = (SegmentedGroup) view.findViewById(R.id.id_chartsegmented);
        btn_daychart = (RadioButton) view.findViewById(R.id.radio_btn_chartday);
        // Checked before the listener is attached, so no change callback fires; setTabSelection(0)
        // later shows the day chart itself.
        btn_daychart.setChecked(true);
        mSegmentedGroup.setOnCheckedChangeListener(this);

        chartRadioGroups = (RadioGroup) view.findViewById(R.id.id_chartRadio);
        pmradioButton = (RadioButton) view.findViewById(R.id.radio_btn_1);
        pmsradioButton = (RadioButton) view.findViewById(R.id.radio_btn_2);
        oradioButton = (RadioButton) view.findViewById(R.id.radio_btn_3);
        soradioButton = (RadioButton) view.findViewById(R.id.radio_btn_4);
        noradioButton = (RadioButton) view.findViewById(R.id.radio_btn_5);

        // Html.fromHtml is used so that the digits in PM2.5, PM10, O3, SO2 and NO2 appear as small
        // subscripts.
        pmtext.setText(Html.fromHtml("PM<sub><small><small><small>2.5<small></small></small></sub>"));
        pmstext.setText(Html.fromHtml("PM<sub><small><small><small>10<small></small></small></sub>"));
        zonetext.setText(Html.fromHtml("O<sub><small><small><small>3<small></small></small></sub>"));
        sotext.setText(Html.fromHtml("SO<sub><small><small><small>2<small></small></small></sub>"));
        notext.setText(Html.fromHtml("NO<sub><small><small><small>2<small></small></small></sub>"));
        cotext.setText("CO");
        // Every unit label shows ug/m with a superscript 3, CO included.
        pmlevel.setText(Html.fromHtml("ug/m<sup><small><small>3</small></small></sup>"));
        pmslevel.setText(Html.fromHtml("ug/m<sup><small><small>3</small></small></sup>"));
        zonelevel.setText(Html.fromHtml("ug/m<sup><small><small>3</small></small></sup>"));
        solevel.setText(Html.fromHtml("ug/m<sup><small><small>3</small></small></sup>"));
        nolevel.setText(Html.fromHtml("ug/m<sup><small><small>3</small></small></sup>"));
        colevel.setText(Html.fromHtml("ug/m<sup><small><small>3</small></small></sup>"));

        pmradioButton.setText(Html.fromHtml("PM<sub><small><small><small>2.5<small></small></small></sub>"));
        pmsradioButton.setText(Html.fromHtml("PM<sub><small><small><small>10<small></small></small></sub>"));
        oradioButton.setText(Html.fromHtml("O<sub><small><small><small>3<small></small></small></sub>"));
        soradioButton.setText(Html.fromHtml("SO<sub><small><small><small>2<small></small></small></sub>"));
        noradioButton.setText(Html.fromHtml("NO<sub><small><small><small>2<small></small></small></sub>"));

        mqualityFull = (ImageView) view.findViewById(R.id.id_qualityfull_screen);
        mqualityFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full-screen view and gives it the station list currently held in
                // ChartAqiBeans, so it sees whatever getChartData last stored.
                Intent intent=new Intent();
                //传入本页面的Bundle对象
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList(CacheUtil.CACHE_QUALITY_FULLWEB,ChartAqiBeans);
                intent.putExtras(bundle);
                intent.setClass(getActivity(), QualityFullScreenWeb.class);
                startActivity(intent);
                // Slide-in animation for the new screen; it must follow startActivity.
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        mCirclePercentView = (CirclePercentView) view.findViewById(R.id.id_quality_circlesPercentView);
        mPmView = view.findViewById(R.id.id_pmview);
        mPmsView = view.findViewById(R.id.id_pmsview);
        mOView = view.findViewById(R.id.id_zoneview);
        mSoView = view.findViewById(R.id.id_soview);
        mNoView = view.findViewById(R.id.id_nitrogenview);
        mCoView = view.findViewById(R.id.id_monoxideview);
        mAqiView = view.findViewById(R.id.id_aqi_layout);
        // Map pollutant picker: radio_btn_0 to radio_btn_6 become type 0 to 6. The markers are
        // redrawn from the current list without a new request. Ids not listed leave type as it
        // was.
        chartRadioGroups.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_btn_0:
                        type=0;
                        addMarker(getActivity(),ChartAqiBeans,type);
                        break;
                    case R.id.radio_btn_1:
                        type=1;
                        addMarker(getActivity(),ChartAqiBeans,type);
                        break;
                    case R.id.radio_btn_2:
                        type=2;
                        addMarker(getActivity(),ChartAqiBeans,type);
                        break;
                    case R.id.radio_btn_3:
                        type=3;
                        addMarker(getActivity(),ChartAqiBeans,type);
                        break;
                    case R.id.radio_btn_4:
                        type=4;
                        addMarker(getActivity(),ChartAqiBeans,type);
                        break;
                    case R.id.radio_btn_5:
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
        // Starts the first data refresh; see initRefreshView.
        initRefreshView();
        // Publish line built from the current time given by TimeUtil.
        mPublishText.setText("今天" + TimeUtil.getTimeUtil() + "发布");
        setTabSelection(0);
        if (cityair!=null){
            // Loads the station markers independently of the city refresh; without a city the map
            // stays empty.
            getChartData(cityair.getCityarea());
        }
        if (!ShaPreferenceHelper.getInstance().getLocation().equals(null)&&!ShaPreferenceHelper.getInstance().getLocation().equals("")){
            // Centres the map on the stored location at zoom 12 when one is saved; the latitude
            // getter is passed first, as LatLng expects. A later getChartData answer moves the
            // camera again to its first station.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.valueOf(ShaPreferenceHelper.getInstance().getLangtitude()), Double.valueOf(ShaPreferenceHelper.getInstance().getLongtitude()))));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        }

    }

    private void initRefreshView() {
        // The same black colour repeats for all four spinner colours.
        mRefreshLayout.setColorSchemeResources(android.R.color.black, android.R.color.black, android.R.color.black, android.R.color.black);
        mRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // Lets the spinner be pulled down as far as 250 pixels from the top.
        mRefreshLayout.setProgressViewEndTarget(true, 250);
        mRefreshLayout.setOnRefreshListener(listener);
        // Posted so the spinner is turned on after the layout has been measured; setting it during
        // onCreateView may not show it. The listener is called directly because setRefreshing(true)
        // does not fire onRefresh, and only once the spinner is on, so a fast answer can turn it off.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                listener.onRefresh();
            }
        });
    }

    /**
     * Shared by pull-to-refresh and the first automatic refresh. With a city it hands off to
     * getCityBean, which ends the spinner itself; without one the spinner is stopped after 200 ms,
     * since there is nothing to load.
     */
    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (cityair != null) {
                getCityBean(cityair.getCityarea());
            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mRefreshLayout.setRefreshing(false);
                    }
                }, 200);
            }
        }
    };

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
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

    private void setTabSelection(int tab) {
        // Hides every chart child that exists and then shows the one picked by the index field,
        // all in a single transaction. Each child is created and added at most once, the first
        // time it is needed; it gets the city area, or the default location string when there is
        // no city. At startup index is 0, so the day chart appears.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (mQualitydayFragment == null) {
                    if (cityair != null) {
                        mQualitydayFragment = QualitydayFragment.getInstace(cityair.getCityarea());
                    } else {
                        mQualitydayFragment = QualitydayFragment.getInstace(getResources().getString(R.string.defaultlocation));
                    }
                    // Added with its tag so that onCreate can find it after recreation.
                    transaction.add(R.id.id_chartcontent, mQualitydayFragment, mDAYTag);
                } else {
                    transaction.show(mQualitydayFragment);
                }
                break;
            case 1:
                if (mQualitymonthFragment == null) {
                    if (cityair != null) {
                        mQualitymonthFragment = QualitymonthFragment.getInstace(cityair.getCityarea());
                    } else {
                        mQualitymonthFragment = QualitymonthFragment.getInstace(getResources().getString(R.string.defaultlocation));
                    }
                    transaction.add(R.id.id_chartcontent, mQualitymonthFragment, mMONTHTag);
                } else {
                    transaction.show(mQualitymonthFragment);
                }
                break;
            case 2:
                if (mQualityyearFragment == null) {
                    if (cityair != null) {
                        mQualityyearFragment = QualityyearFragment.getInstace(cityair.getCityarea());
                    } else {
                        mQualityyearFragment = QualityyearFragment.getInstace(getResources().getString(R.string.defaultlocation));
                    }
                    transaction.add(R.id.id_chartcontent, mQualityyearFragment, mYEARTag);
                } else {
                    transaction.show(mQualityyearFragment);
                }
                break;
        }
        // The transaction is committed at the end, so the hide and show steps take effect
        // together.
        transaction.commit();
    }

    /**
     * Skips children that were never created; only the ones already added can be hidden.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mQualitydayFragment != null) {
            transaction.hide(mQualitydayFragment);
        }
        if (mQualitymonthFragment != null) {
            transaction.hide(mQualitymonthFragment);
        }
        if (mQualityyearFragment != null) {
            transaction.hide(mQualityyearFragment);
        }
    }

    /**
     * Fills every reading view from a City. The values arrive as strings and are parsed with
     * Integer.valueOf or Float.valueOf, so a non-numeric value throws NumberFormatException.
     * Callers are onCreateView with the passed city and getCityBean with fresh data.
     */
    private void initialData(City air) {
        if (air != null) {
            aqiText.setText(air.getCityAqi());
            aqiText.setTypeface(mTypeface);
            aqiWeather.setText(air.getCityweather() + air.getCityTemperture() + "℃" + air.getCityWind());
            aqiNotice.setText(air.getCityrank());
            // The first argument of getColorLevels differs per pollutant here: 5 for AQI, 0 for
            // PM2.5, 3 for PM10, 4 for O3, 6 for SO2, 2 for NO2 and 1 for CO.
            mCirclePercentView.setColor(CartColorUtil.getColorLevels(5, Integer.valueOf(air.getCityAqi())));
            mCirclePercentView.setPercent(Integer.valueOf(air.getCityAqi()));
            // CirclePercentView is run as a Runnable on a new thread after its colour and percent
            // are set.
            new Thread(mCirclePercentView).start();
            mAqiView.setBackgroundResource(CartColorUtil.getColorCircleLevel(Integer.valueOf(air.getCityAqi())));
            PmText.setText(air.getCitypm());
            mPmView.setBackgroundResource(CartColorUtil.getColorLevels(0, Integer.valueOf(air.getCitypm())));
            PmsText.setText(air.getCitypms());
            mPmsView.setBackgroundResource(CartColorUtil.getColorLevels(3, Integer.valueOf(air.getCitypms())));
            O3Text.setText(air.getCityo());
            mOView.setBackgroundResource(CartColorUtil.getColorLevels(4, Integer.valueOf(air.getCityo())));
            SOText.setText(air.getCityso());
            mSoView.setBackgroundResource(CartColorUtil.getColorLevels(6, Integer.valueOf(air.getCityso())));
            NOText.setText(air.getCityno());
            mNoView.setBackgroundResource(CartColorUtil.getColorLevels(2, Integer.valueOf(air.getCityno())));
            // CO arrives as a decimal and is scaled by 1000 and truncated to an int for both the
            // text and the colour level; for example "0.5" becomes 500.
            COText.setText((int) (Float.valueOf(air.getCityco()) * 1000) + "");
            mCoView.setBackgroundResource(CartColorUtil.getColorLevels(1, (int) (Float.valueOf(air.getCityco()) * 1000)));
            // All five advice backgrounds are coloured from the PM2.5 value alone, matching the
            // advice text chosen by setText.
            mSportView.setBackgroundResource(CartColorUtil.getColorLevel(Integer.valueOf(air.getCitypm())));
            mMaskView.setBackgroundResource(CartColorUtil.getColorLevel(Integer.valueOf(air.getCitypm())));
            mChildView.setBackgroundResource(CartColorUtil.getColorLevel(Integer.valueOf(air.getCitypm())));
            mPurifierView.setBackgroundResource(CartColorUtil.getColorLevel(Integer.valueOf(air.getCitypm())));
            mWindowView.setBackgroundResource(CartColorUtil.getColorLevel(Integer.valueOf(air.getCitypm())));
            setText(Integer.valueOf(air.getCitypm()));
        }
    }

    private void getCityBean(String city) {
        // Requests the city's air data from HttpCityAirBase, passing the location and choose
        // values of the original city. The listener only calls this when cityair is set.
        City.getCitysBean(HttpAddress.HttpCityAirBase, city, cityair.getCitylocation(), cityair.getCitychoose(), new City.getDatasListener() {
            @Override
            public void getAirBean(final City data) {
                // Work is posted with a 200 ms delay; the Handler is tied to the looper of the
                // thread running the callback.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Update when the city is already stored, otherwise insert, so the
                        // database keeps one current record for it.
                        if (dBManager.isChooseExsist(data)) {
                            dBManager.update(data);
                        } else {
                            dBManager.saveSession(data);
                        }
                        // Redraws from the fresh data. The spinner is stopped only after the views
                        // are filled.
                        initialData(data);
                        mRefreshLayout.setRefreshing(false);
                    }
                }, 200);

            }

            @Override
            public void getError(String error) {
                // On error the spinner stops after the same 200 ms delay, and the views keep their
                // previous values.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mRefreshLayout.setRefreshing(false);
                    }
                }, 200);
            }
        });
    }

    /**
     * Picks the five advice lines from the PM2.5 level that GetLevel.getPMLevel returns. For level
     * 0 the indexes are 0, 6, 2, 8 and 4; level 1 changes only the child line, to index 3; levels
     * 2 to 5 all use 1, 7, 3, 9 and 5. Any other level leaves the texts unchanged.
     */
    public void setText(int levels) {
        switch (GetLevel.getPMLevel(levels)) {
            case 0:
                mSportText.setText(adviceArray[0]);
                mMaskText.setText(adviceArray[6]);
                mChildText.setText(adviceArray[2]);
                mPurifierText.setText(adviceArray[8]);
                mWindowText.setText(adviceArray[4]);
                break;
            case 1:
                mSportText.setText(adviceArray[0]);
                mMaskText.setText(adviceArray[6]);
                mChildText.setText(adviceArray[3]);
                mPurifierText.setText(adviceArray[8]);
                mWindowText.setText(adviceArray[4]);
                break;
            case 2:
                mSportText.setText(adviceArray[1]);
                mMaskText.setText(adviceArray[7]);
                mChildText.setText(adviceArray[3]);
                mPurifierText.setText(adviceArray[9]);
                mWindowText.setText(adviceArray[5]);
                break;
            case 3:
                mSportText.setText(adviceArray[1]);
                mMaskText.setText(adviceArray[7]);
                mChildText.setText(adviceArray[3]);
                mPurifierText.setText(adviceArray[9]);
                mWindowText.setText(adviceArray[5]);
                break;
            case 4:
                mSportText.setText(adviceArray[1]);
                mMaskText.setText(adviceArray[7]);
                mChildText.setText(adviceArray[3]);
                mPurifierText.setText(adviceArray[9]);
                mWindowText.setText(adviceArray[5]);
                break;
            case 5:
                mSportText.setText(adviceArray[1]);
                mMaskText.setText(adviceArray[7]);
                mChildText.setText(adviceArray[3]);
                mPurifierText.setText(adviceArray[9]);
                mWindowText.setText(adviceArray[5]);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView must follow the fragment's resume and pause so that the map starts and stops
        // drawing with it.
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
        // Saves the map's own state into the same bundle that onCreateView passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the map with the view; the fragment and its fields stay alive until the view is
        // made again.
        mapView.onDestroy();
        aMap = null;
    }

    /**
     * Requests hourly station data for the area. The answer replaces ChartAqiBeans before any UI
     * check, so the list is updated even when the fragment is detached; the map is only touched on
     * the UI thread while an activity is attached. Errors are ignored, so the map keeps its
     * earlier markers.
     */
    public void getChartData(String area) {
        String time = "hour";
        ChartAqiBean.getHomeAirBean(area, time, new ChartAqiBean.getMapPmResponse() {
            @Override
            public void getResponse(final ArrayList<ChartAqiBean> beans) {
                ChartAqiBeans = beans;
                if (getActivity() !=null){
                    getActivity().runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Centres on the first station in the list only when the
                                    // list is not empty; an empty one just clears the markers.
                                    if (!beans.isEmpty()) {
                                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.valueOf(beans.get(0).getChartAqiBeansLangtitude()), Double.valueOf(ChartAqiBeans.get(0).getChartAqiBeansLontitude()))));
                                        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
                                    }
                                    // Draws markers for the pollutant currently held in type, so a
                                    // picker choice made before the data arrived is kept.
                                    addMarker(getActivity(), beans,type);
                                }
                            }
                    );
                }
            }

            @Override
            public void getError(String error) {

            }
        });
    }

    /**
     * Builds one label per station from the field that type selects (0 AQI through 6 CO), then
     * clears the map and adds one marker per station. The marker icon comes from
     * CartColorUtil.getCharLevelDrawable using the same type numbering, which differs from the
     * getColorLevels numbering used in initialData. An unknown type leaves every label null. When
     * aMap is null, only the labels are rebuilt.
     */
    public void addMarker(Context context, List<ChartAqiBean> charts, int type) {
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
        if (aMap != null) {
            // clear() removes all overlays from the map, so the previous pollutant's markers go
            // away before the new ones are drawn.
            aMap.clear();
            for (int i = 0; i < charts.size(); i++) {
                aMap.addMarker(getMarkerOptions(charts.get(i).getChartAqiBeansLontitude(), charts.get(i).getChartAqiBeansLangtitude(), charts.get(i).getChartAqiBeanid(), datas[i], CartColorUtil.getCharLevelDrawable(context, type, datas[i])));
            }
        }
    }

    /**
     * Takes longitude first and latitude second, but builds the LatLng latitude first; both
     * strings are parsed with Double.valueOf. The id and label go to MarkerOptionsFactory along
     * with the icon.
     */
    public MarkerOptions getMarkerOptions(String Longtitude, String Langtitude, String id, String flag, Drawable drawable) {
        MarkerOptions markerOptions = MarkerOptionsFactory.createInfoWindowMarkerOptions(getActivity(), new LatLng(Double.valueOf(Langtitude), Double.valueOf(Longtitude)), id, flag, drawable);
        return markerOptions;
    }


}
