/*
 * Shows a column chart of one air-quality measure per City returned for the given city string,
 * fetched with the "week" argument. getInstace puts the string in the arguments Bundle, onCreate
 * reads it, and onCreateView inflates the month layout, hides the chart and error views and starts
 * the asynchronous fetch. A successful load is stored in cityBean and drawn for the current type
 * by generateColumnData; radio changes set type and redraw from cityBean. A failed load swaps the
 * loading view for the error view and toasts the message.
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

public class QualitymonthFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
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
     * generateColumnData reads levels[type] as the fixed Y-axis top, so type has to index this
     * seven-entry array.
     */
    private int[] levels = {500, 500, 600, 1200, 2620, 3840, 150000};//各类型的Y轴上限
    /**
     * Read from the arguments in onCreate and passed as is to City.getCityListBean.
     */
    private String citys;
    /**
     * Survives between redraws so the success callback uses the most recently picked measure.
     */
    private int type = 0;//类型，0->Aqi，1->pm2.5，2->pm10，3->o3，4->so2，5->no2，6->co

    /**
     * onCreate reads the same key back, so both strings must stay identical.
     */
    public static QualitymonthFragment getInstace(String citychart) {
        QualitymonthFragment dataFragment = new QualitymonthFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SERIALE_CHARTSTRING", citychart);
        dataFragment.setArguments(bundle);
        return dataFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless arguments were set, as getInstace does.
        citys = getArguments().getString("SERIALE_CHARTSTRING");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.quality_chartmonth, container, false);
        chart = (ColumnChartView) rootView.findViewById(R.id.id_qualitymonth_chart);
        chartLoading = rootView.findViewById(R.id.id_chartloading);
        chartError = rootView.findViewById(R.id.id_charterror);
        // Error view and chart both start hidden, leaving the loading view as the only state shown
        // until a callback runs.
        chartError.setVisibility(View.GONE);
        chartRadioGroups = (RadioGroup) rootView.findViewById(R.id.id_chartRadio);
        pmradioButton = (RadioButton) rootView.findViewById(R.id.radio_btn_1);
        pmsradioButton = (RadioButton) rootView.findViewById(R.id.radio_btn_2);
        oradioButton = (RadioButton) rootView.findViewById(R.id.radio_btn_3);
        soradioButton = (RadioButton) rootView.findViewById(R.id.radio_btn_4);
        noradioButton = (RadioButton) rootView.findViewById(R.id.radio_btn_5);
        // Buttons 1 to 5 get HTML labels with small subscript digits; the others keep their layout
        // text.
        pmradioButton.setText(Html.fromHtml("PM<sub><small><small><small>2.5<small></small></small></sub>"));
        pmsradioButton.setText(Html.fromHtml("PM<sub><small><small><small>10<small></small></small></sub>"));
        oradioButton.setText(Html.fromHtml("O<sub><small><small><small>3<small></small></small></sub>"));
        soradioButton.setText(Html.fromHtml("SO<sub><small><small><small>2<small></small></small></sub>"));
        noradioButton.setText(Html.fromHtml("NO<sub><small><small><small>2<small></small></small></sub>"));
        // Active before the fetch finishes, so an early choice draws from the empty cityBean and
        // gives an empty chart.
        chartRadioGroups.setOnCheckedChangeListener(this);
        chart.setVisibility(View.GONE);
        // Called only after every view field is assigned, because the callbacks use chart,
        // chartLoading and chartError.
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
        // datas[i] holds city i's string value for the chosen type; a type without a case leaves
        // entries null for the parse below.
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
                    // The CO string is parsed and scaled by 1000, e.g. "0.8" becomes "800.0",
                    // measured against levels[6] of 150000.
                    datas[i] = String.valueOf(Float.valueOf(city.get(i).getCityco()) * 1000);
                }
                break;
        }
        int numSubcolumns = 1;
        int numColumns = city.size();
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        for (int i = 0; i < numColumns; ++i) {
            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubcolumns; ++j) {
                // Height is the parsed value and colour comes from CartColorUtil using the type
                // and the city's AQI string; a non-numeric value throws NumberFormatException.
                values.add(new SubcolumnValue(Float.valueOf(datas[i]), CartColorUtil.getCharLevelColor(type, city.get(i).getCityAqi())));
            }
            // Label i is the city id, aligned with column i.
            axisValues.add(new AxisValue(i).setLabel(city.get(i).getCityId()));
            // The value label appears only on a selected bar, which needs
            // setValueSelectionEnabled(true) below.
            columns.add(new Column(values).setHasLabelsOnlyForSelected(true));
        }
        columnData = new ColumnChartData(columns);
        columnData.setAxisXBottom(new Axis(axisValues));
        columnData.setAxisYLeft(new Axis().setHasLines(true).setMaxLabelChars(4));
        chart.setColumnChartData(columnData);
        // Turned off so the viewport below is kept rather than fitted to the data.
        chart.setViewportCalculationEnabled(false);

        chart.setOnValueTouchListener(new ValueTouchListener());
        chart.setValueSelectionEnabled(true);
        // Example: 4 cities give X from -1 to 4 around bars at 0..3; type 0 gives Y from 0 to 500.
        final Viewport v = new Viewport(-1, levels[type], city.size(), 0);
        // Same maximum and current viewport, so the full range shows first and zoom only narrows
        // X.
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
        chart.setZoomType(ZoomType.HORIZONTAL);
    }

    private void getCityBean() {
        // Requests the list with "week"; results come back only through the listener methods.
        City.getCityListBean(citys, "week", new City.getCityListListener() {
            @Override
            public void getCityBean(final List<City> citys) {
                // A detached fragment has no activity, so the result is ignored.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stored so radio changes redraw without fetching again.
                            cityBean = citys;
                            chart.setVisibility(View.VISIBLE);
                            chartLoading.setVisibility(View.GONE);
                            // Each load draws the type of the checked button, which may have
                            // been checked before the data arrived.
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
                            // The chart stays hidden, and cityBean keeps whatever list it held.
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
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps radio_btn_0 to radio_btn_5 onto types 0 to 5, storing type before drawing; any
        // other id changes nothing.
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
        }
    }

    /**
     * The callbacks do nothing; selection highlighting and labels come from settings in
     * generateColumnData.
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
