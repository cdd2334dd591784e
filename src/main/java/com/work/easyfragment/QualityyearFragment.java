/*
 * Shows a column chart of one pollutant reading per city, for a city string passed in through the
 * argument bundle. onCreateView inflates the layout, labels the radio buttons, hides the chart and
 * starts the load. When City.getCityListBean answers, the list is stored in cityBean and drawn on
 * the UI thread; on failure the error view and a toast are shown instead. Choosing a radio button
 * sets type and redraws cityBean with generateColumnData, which picks that type's reading, colors
 * each column and fixes the y-axis top from levels.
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

public class QualityyearFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * City string read from the arguments in onCreate and handed to City.getCityListBean.
     */
    private String citys ;
    private ColumnChartView chart;
    private View chartLoading;
    private View chartError;
    private RadioButton pmradioButton;
    private RadioButton pmsradioButton;
    private RadioButton oradioButton;
    private RadioButton soradioButton;
    private RadioButton noradioButton;
    private RadioGroup chartRadioGroups;
    /**
     * Last list delivered by the loader. It starts empty, so a button pressed before the data
     * arrives redraws an empty chart instead of failing on null.
     */
    private List<City> cityBean = new ArrayList<>();
    /**
     * Top of the y-axis for each type, indexed 0 to 6; for example, type 3 gives a viewport from 0
     * up to 1200. generateColumnData reads levels[type], so type must stay within these seven
     * entries.
     */
    private int[] levels = {500, 500, 600, 1200, 2620, 3840, 150000};
    private ColumnChartData columnData;
    /**
     * Current reading type, kept in a field so the first draw after loading matches a button
     * picked while the data was still loading.
     */
    private int type = 0;

    /**
     * Both callbacks are empty. A touched column still shows its label because value selection is
     * enabled and each column shows labels only when selected.
     */
    private class ValueTouchListener implements ColumnChartOnValueSelectListener {
        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {

        }

        @Override
        public void onValueDeselected() {

        }
    }

    /**
     * Builds the fragment with the city string stored under the key that onCreate reads. Creating
     * it any other way leaves getArguments() null, and onCreate then throws.
     */
    public static QualityyearFragment getInstace(String citychart) {
        QualityyearFragment dataFragment = new QualityyearFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SERIALE_CHARTSTRING",citychart);
        dataFragment.setArguments(bundle);
        return dataFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        citys = getArguments().getString("SERIALE_CHARTSTRING");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.quality_chartyear, container, false);
        this.chart = (ColumnChartView) rootView.findViewById(R.id.id_qualityyear_chart);
        chartLoading= rootView.findViewById(R.id.id_chartloading);
        chartError= rootView.findViewById(R.id.id_charterror);
        // The error view and the chart start hidden, and the loading view stays visible until one
        // of the loader callbacks swaps them.
        chartError.setVisibility(View.GONE);
        chartRadioGroups = (RadioGroup) rootView.findViewById(R.id.id_chartRadio);
        pmradioButton = (RadioButton) rootView.findViewById(R.id.radio_btn_1);
        pmsradioButton = (RadioButton) rootView.findViewById(R.id.radio_btn_2);
        oradioButton = (RadioButton) rootView.findViewById(R.id.radio_btn_3);
        soradioButton = (RadioButton) rootView.findViewById(R.id.radio_btn_4);
        noradioButton = (RadioButton) rootView.findViewById(R.id.radio_btn_5);
        // Html.fromHtml renders the trailing digits as a smaller subscript after the letters.
        pmradioButton.setText(Html.fromHtml("PM<sub><small><small><small>2.5<small></small></small></sub>"));
        pmsradioButton.setText(Html.fromHtml("PM<sub><small><small><small>10<small></small></small></sub>"));
        oradioButton.setText(Html.fromHtml("O<sub><small><small><small>3<small></small></small></sub>"));
        soradioButton.setText(Html.fromHtml("SO<sub><small><small><small>2<small></small></small></sub>"));
        noradioButton.setText(Html.fromHtml("NO<sub><small><small><small>2<small></small></small></sub>"));
        // The listener is set before the load starts, so a selection can arrive before the data;
        // it then only changes type and redraws the empty list.
        chartRadioGroups.setOnCheckedChangeListener(this);
        chart.setVisibility(View.GONE);
        // Loading starts last, after every view field is assigned, because the callbacks touch
        // chart, chartLoading and chartError.
        getCityBean();
        return rootView;
    }
    /**
     * 生取柱形数据
     */
    private void generateColumnData(List<City> city,int type) {
        // One string per city holding the reading chosen by type. Every entry must parse as a
        // float, or Float.valueOf below throws.
        String[] datas = new String[city.size()];
        int index;
        switch (type) {
            case 0:
                for (index = 0; index < city.size(); index++) {
                    datas[index] = city.get(index).getCityAqi();
                }
                break;
            case 1:
                for (index = 0; index < city.size(); index++) {
                    datas[index] = city.get(index).getCitypm();
                }
                break;
            case 2:
                for (index = 0; index < city.size(); index++) {
                    datas[index] = city.get(index).getCitypms();
                }
                break;
            case 3:
                for (index = 0; index < city.size(); index++) {
                    datas[index] = city.get(index).getCityo();
                }
                break;
            case 4:
                for (index = 0; index < city.size(); index++) {
                    datas[index] = city.get(index).getCityso();
                }
                break;
            case 5:
                for (index = 0; index < city.size(); index++) {
                    datas[index] = city.get(index).getCityno();
                }
                break;
            case 6:
                for (index = 0; index < city.size(); index++) {
                    // The type 6 reading is scaled by 1000 and turned back into text, so "1.5"
                    // becomes "1500.0". It is then parsed again below like the other types.
                    datas[index] =String.valueOf(Float.valueOf(city.get(index).getCityco()) * 1000);
                }
                break;
        }

        // One subcolumn per column, so each city gets a single bar at x equal to its list index.
        int numSubcolumns = 1;
        int numColumns =  city.size();

        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        for (int i = 0; i < numColumns; ++i) {
            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubcolumns; ++j) {
                // Bar height is the parsed reading. Its color comes from
                // CartColorUtil.getCharLevelColor with the same type, which parses the city's AQI
                // string as an integer.
                values.add(new SubcolumnValue(Float.valueOf(datas[i]), CartColorUtil.getCharLevelColor(type, city.get(i).getCityAqi())));
            }
            // The x-axis label at position i is the city's id, so each label sits under its own
            // bar.
            axisValues.add(new AxisValue(i).setLabel(city.get(i).getCityId()));
            columns.add(new Column(values).setHasLabelsOnlyForSelected(true));
        }
        columnData = new ColumnChartData(columns);
        columnData.setAxisXBottom(new Axis(axisValues));
        columnData.setAxisYLeft(new Axis().setHasLines(true).setMaxLabelChars(4));
        chart.setColumnChartData(columnData);
        // With automatic viewport calculation off, the viewport set below is kept instead of being
        // refitted to the data.
        chart.setViewportCalculationEnabled(false);
        chart.setOnValueTouchListener(new ValueTouchListener());
        chart.setValueSelectionEnabled(true);
        // Left -1 and right city.size() leave one unit of space beside bars 0 to size-1; top is
        // levels[type] and bottom is 0. For example, 4 cities of type 1 give x from -1 to 4 and y
        // from 0 to 500. Using it as both the maximum and the current viewport stops zooming out
        // past it, and only horizontal zoom is allowed.
        Viewport v = new Viewport(-1, levels[type], city.size(), 0);
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
        chart.setZoomType(ZoomType.HORIZONTAL);
    }
    private void getCityBean(){
        // Requests the "month" list for the city string. Both callbacks post their view changes
        // through runOnUiThread and do nothing once the fragment has no activity.
        City.getCityListBean(citys, "month", new City.getCityListListener() {
            @Override
            public void getCityBean(final List<City> citys) {
                if(getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stored so that later button changes can redraw without another load.
                            cityBean=citys;
                            chart.setVisibility(View.VISIBLE);
                            chartLoading.setVisibility(View.GONE);
                            // The first draw uses the type of the checked button.
                            generateColumnData(citys,type);
                        }
                    });
                }
            }

            @Override
            public void getError(final String error) {
                if(getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the error view is shown. The chart stays hidden and cityBean is
                            // left unchanged.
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
        // Each button id maps to one type from 0 to 5 and redraws the stored list at once. No
        // button here selects type 6, and any other id leaves type unchanged.
        switch (checkedId) {
            case R.id.radio_btn_0:
                type=0;
                generateColumnData(cityBean, type);
                break;
            case R.id.radio_btn_1:
                type=1;
                generateColumnData(cityBean, type);
                break;
            case R.id.radio_btn_2:
                type=2;
                generateColumnData(cityBean, type);
                break;
            case R.id.radio_btn_3:
                type=3;
                generateColumnData(cityBean, type);
                break;
            case R.id.radio_btn_4:
                type=4;
                generateColumnData(cityBean, type);
                break;
            case R.id.radio_btn_5:
                type=5;
                generateColumnData(cityBean, type);
                break;
        }
    }
}
