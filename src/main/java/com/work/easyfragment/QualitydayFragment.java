/*
 * Draws a column chart of one air-quality measure for each City returned for the city string given
 * at creation, fetched with the "day" argument. getInstace stores that string in the arguments
 * Bundle and onCreate reads it back. onCreateView inflates the layout, hides the chart and error
 * views, sets the subscript labels and starts the asynchronous fetch. On success the list is kept
 * in cityBean and drawn by generateColumnData for the current type, and each radio change sets
 * type and redraws from cityBean; on failure the error view and a toast replace the loading view.
 */
package com.work.easyfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.work.citydb.City;
import com.work.easyutil.CartColorUtil;
import com.work.easyyairs.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

public class QualitydayFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    private ColumnChartView chart;
    private ColumnChartData columnData;
    private View chartLoading;
    private View chartError;
    private RadioGroup chartRadioGroups;
    private RadioButton pmradioButton;
    private RadioButton pmsradioButton;
    private RadioButton oradioButton;
    private RadioButton soradioButton;
    private RadioButton noradioButton;

    private List<City> cityBean = new ArrayList<>();//城市数据
    /**
     * Indexed by type: generateColumnData uses levels[type] as the fixed top of the Y axis, so
     * type must stay in 0..6 or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private int[] levels = {500, 500, 600, 1200, 2620, 3840, 150000};//各类型的Y轴上限
    /**
     * City string from the arguments, passed unchanged to City.getCityListBean; onCreate sets it
     * before onCreateView starts the fetch.
     */
    private String citys;
    /**
     * Held across redraws so the data callback draws whichever measure was last picked.
     */
    private int type = 0;//类型，0->Aqi，1->pm2.5，2->pm10，3->o3，4->so2，5->no2，6->co

    /**
     * The key must match the one onCreate reads; keeping the value in arguments lets the framework
     * hand it back when it recreates the fragment.
     */
    public static QualitydayFragment getInstace(String citychart) {
        QualitydayFragment dataFragment = new QualitydayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SERIALE_CHARTSTRING", citychart);
        dataFragment.setArguments(bundle);
        return dataFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the fragment to have been built through getInstace, since getArguments() returns
        // null when no arguments were set.
        citys = getArguments().getString("SERIALE_CHARTSTRING");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.quality_chartday, container, false);
        chart = (ColumnChartView) rootView.findViewById(R.id.id_qualityday_chart);
        chartLoading = rootView.findViewById(R.id.id_chartloading);
        chartError = rootView.findViewById(R.id.id_charterror);
        // With the error view gone here and the chart gone below, only the loading view shows
        // until the fetch reports back.
        chartError.setVisibility(View.GONE);
        chartRadioGroups = (RadioGroup) rootView.findViewById(R.id.id_chartRadio);
        pmradioButton = (RadioButton)rootView.findViewById(R.id.radio_btn_1);
        pmsradioButton = (RadioButton)rootView.findViewById(R.id.radio_btn_2);
        oradioButton = (RadioButton)rootView.findViewById(R.id.radio_btn_3);
        soradioButton = (RadioButton)rootView.findViewById(R.id.radio_btn_4);
        noradioButton = (RadioButton)rootView.findViewById(R.id.radio_btn_5);
        // Html.fromHtml shrinks and lowers the digits of each pollutant name; only buttons 1 to 5
        // get text here, the others keep their layout text.
        pmradioButton.setText(Html.fromHtml("PM<sub><small><small><small>2.5<small></small></small></sub>"));
        pmsradioButton.setText(Html.fromHtml("PM<sub><small><small><small>10<small></small></small></sub>"));
        oradioButton.setText(Html.fromHtml("O<sub><small><small><small>3<small></small></small></sub>"));
        soradioButton.setText(Html.fromHtml("SO<sub><small><small><small>2<small></small></small></sub>"));
        noradioButton.setText(Html.fromHtml("NO<sub><small><small><small>2<small></small></small></sub>"));
        // Registered before data arrives, so an early click redraws from the still-empty cityBean
        // and yields a chart with no columns.
        chartRadioGroups.setOnCheckedChangeListener(this);
        chart.setVisibility(View.GONE);
        // Started last because both callbacks touch chart, chartLoading and chartError, which are
        // all assigned by now.
        getCityBean();
        return rootView;
    }

    /**
     * 根据类型，显示数据
     *
     * @param city 城市数据源
     * @param type 类型，0->Aqi，1->pm2.5，2->pm10，3->o3，4->so2，5->no2，6->co
     */
    private void generateColumnData(List<City> city, int type) {
        // Copies each City's value for the chosen type as a string, index i matching list position
        // i; a type outside 0..6 matches no case, leaving every entry null for the parse below.
        String[] datas = new String[city.size()];
        switch (type) {
            case 0:
                for (int i = 0; i < city.size(); i++) {
                    datas[i] = city.get(i).getCityAqi();
                }
                break;
            case 1:
                for (int i = 0; i < city.size(); i++) {
                    datas[i] = city.get(i).getCitypm();
                }
                break;
            case 2:
                for (int i = 0; i < city.size(); i++) {
                    datas[i] = city.get(i).getCitypms();
                }
                break;
            case 3:
                for (int i = 0; i < city.size(); i++) {
                    datas[i] = city.get(i).getCityo();
                }
                break;
            case 4:
                for (int i = 0; i < city.size(); i++) {
                    datas[i] = city.get(i).getCityso();
                }
                break;
            case 5:
                for (int i = 0; i < city.size(); i++) {
                    datas[i] = city.get(i).getCityno();
                }
                break;
            case 6:
                for (int i = 0; i < city.size(); i++) {
                    // CO is multiplied by 1000 before plotting, e.g. "1.2" becomes "1200.0", and
                    // levels[6] sets its axis top at 150000.
                    datas[i] = String.valueOf(Float.valueOf(city.get(i).getCityco()) * 1000);
                }
                break;
        }

        // One subcolumn per column, so each city is one bar and the inner loop runs once.
        int numSubcolumns = 1;
        int numColumns = city.size();
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        for (int i = 0; i < numColumns; ++i) {
            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubcolumns; ++j) {
                // Bar height is the parsed value, while the colour comes from CartColorUtil given
                // the type and the city's AQI string; a value that does not parse as a float
                // throws NumberFormatException.
                values.add(new SubcolumnValue(Float.valueOf(datas[i]), CartColorUtil.getCharLevelColor(type, city.get(i).getCityAqi())));
            }
            // X label i is the city id, so labels stay aligned with column i.
            axisValues.add(new AxisValue(i).setLabel(city.get(i).getCityId()));
            // Value labels show only on the touched bar, which works because value selection is
            // enabled below.
            columns.add(new Column(values).setHasLabelsOnlyForSelected(true));
        }
        columnData = new ColumnChartData(columns);
        columnData.setAxisXBottom(new Axis(axisValues));
        columnData.setAxisYLeft(new Axis().setHasLines(true).setMaxLabelChars(4));
        chart.setColumnChartData(columnData);
        // Automatic viewport fitting is off so the fixed viewport set below is kept instead of
        // being recalculated from the data.
        chart.setViewportCalculationEnabled(false);

        chart.setOnValueTouchListener(new ValueTouchListener());
        chart.setValueSelectionEnabled(true);
        // Arguments are left, top, right, bottom: 5 cities give X from -1 to 5 around bars at
        // 0..4, and type 3 gives Y from 0 to 1200.
        final Viewport v = new Viewport(-1, levels[type], city.size(), 0);
        // Maximum and current viewport are equal, so everything is visible at once and horizontal
        // zoom can only narrow the X range.
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
        chart.setZoomType(ZoomType.HORIZONTAL);
    }

    private void getCityBean() {
        // The result arrives through the listener, not a return value, so all view changes happen
        // inside the callbacks.
        City.getCityListBean(citys, "day", new City.getCityListListener() {
            @Override
            public void getCityBean(final List<City> citys) {
                // getActivity() is null once the fragment is detached; the result is then dropped.
                if (getActivity() != null) {
                    // View updates run on the UI thread whatever thread delivers the callback.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Kept so later radio changes can redraw without another fetch.
                            cityBean = citys;
                            chart.setVisibility(View.VISIBLE);
                            chartLoading.setVisibility(View.GONE);
                            // Draws the type of the checked button, which may have been checked
                            // before the data arrived.
                            generateColumnData(citys, type);
                        }
                    });
                }
            }

            @Override
            public void getError(final String error) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The chart stays hidden and cityBean keeps its previous list,
                            // initially empty.
                            chartLoading.setVisibility(View.GONE);
                            chartError.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId){
        // Each button id maps to a type index, stored before drawing so a later data arrival uses
        // the same type; an id not listed changes nothing.
        switch (checkedId) {
            case R.id.radio_btn_0:
                type = 0;
                generateColumnData(cityBean, type);
                break;
            case R.id.radio_btn_1:
                type = 1;
                generateColumnData(cityBean, type);
                break;
            case R.id.radio_btn_2:
                type = 2;
                generateColumnData(cityBean, type);
                break;
            case R.id.radio_btn_3:
                type = 3;
                generateColumnData(cityBean, type);
                break;
            case R.id.radio_btn_4:
                type = 4;
                generateColumnData(cityBean, type);
                break;
            case R.id.radio_btn_5:
                type = 5;
                generateColumnData(cityBean, type);
                break;
            case R.id.radio_btn_6:
                type = 6;
                generateColumnData(cityBean, type);
                break;
        }
    }

    /**
     * Both callbacks are empty; touching a bar still selects it and shows its label because
     * selection is enabled in generateColumnData.
     */
    private class ValueTouchListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
        }

        @Override
        public void onValueDeselected() {
        }
    }
}
