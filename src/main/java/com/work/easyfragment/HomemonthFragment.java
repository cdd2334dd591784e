/*
 * Shows air readings as a hellocharts column chart, one bar per item, loaded once through
 * HomeAirBean.getHomeAirBean with the "week" flag for the id taken from the fragment arguments.
 * onCreateView binds the views, hides the chart and starts the request. The success callback keeps
 * the list, replaces the loading view with the chart and draws it; the error callback shows the
 * message in place of the chart. Radio changes set the shared type field and rebuild the chart
 * data from the kept list.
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
import android.widget.TextView;

import com.work.bean.HomeAirBean;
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

public class HomemonthFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

	private String MacId;
	
	private ColumnChartView chart;
	private ColumnChartData columnData;
	
	private View chartLoading;
	private View chartError;
	
	private TextView mChartErrorText;
	
	private RadioGroup chartRadioGroups;
	private RadioButton mRadioButton;

	//存放获取到的数据
	private List<HomeAirBean> mHomeAirBean = new ArrayList<HomeAirBean>();
	
	//柱状图坐标系范围
	private int[] levels = {500,500,1,100,100};
	
	//当前单项监听指示位
	private int type = 0;

	/**
	 * The id travels in the arguments Bundle under the key onCreate reads, so instances must come
	 * from this method.
	 */
	public static HomemonthFragment getInstace(String citychart) {
		HomemonthFragment dataFragment = new HomemonthFragment();
		Bundle bundle = new Bundle();
		bundle.putString("SERIALE_HOMECHARTSTRING", citychart);
		dataFragment.setArguments(bundle);
		return dataFragment;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MacId = getArguments().getString("SERIALE_HOMECHARTSTRING");
	}

	@Override
	public @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.home_chartmonth, container, false);
		
		chart = (ColumnChartView) rootView.findViewById(R.id.id_homemonth_chart);
		
		chartLoading = rootView.findViewById(R.id.id_chartloading);
		
		chartError = rootView.findViewById(R.id.id_charterror);
		// Hidden at start; getError is the only place that shows it.
		chartError.setVisibility(View.GONE);
		
		//单选按钮组
		chartRadioGroups = (RadioGroup) rootView.findViewById(R.id.id_chartRadios);

		mChartErrorText = (TextView) rootView.findViewById(R.id.id_charterrorText);
		
		mRadioButton = (RadioButton) rootView.findViewById(R.id.radios_btn_1);
		mRadioButton.setText(Html.fromHtml("PM<sub><small><small><small>2.5<small></small></small></sub>"));
		chartRadioGroups.setOnCheckedChangeListener(this);

		// Kept hidden until data arrives, so any earlier redraw from a radio change is not
		// visible.
		chart.setVisibility(View.GONE);
		
		//获取首页空气质量
		getCityBean();
		
		return rootView;
	}
	
	
	
	/**
	 * hellocharts 柱状图
	 */
    private void generateColumnData(List<HomeAirBean> city, int type) {
    	
    	//真实数据存放string数组
    	String[] datas = new String[city.size()];
    	// Fills datas from the getter for the type, index for index with the list, so column i
    	// shows bean i.
    	switch (type) {
		case 0:
			for (int i = 0; i < city.size(); i++) {
				datas[i] = city.get(i).getmHomeAirAqi();
			}
			break;
		case 1:
			for (int i = 0; i < city.size(); i++) {
				datas[i] = city.get(i).getmHomeAirPm();
			}
			break;
		case 2:
			for (int i = 0; i < city.size(); i++) {
				datas[i] = city.get(i).getmHomeAirCh();
			}
			break;
		case 3:
			for (int i = 0; i < city.size(); i++) {
				datas[i] = city.get(i).getmHomeAirTemp();
			}
			break;
		case 4:
			for (int i = 0; i < city.size(); i++) {
				datas[i] = city.get(i).getmHomeAirHum();
			}
			break;

		default:
			break;
		}

        //每根柱子的子柱个数
        int numSubcolumns = 1;
        //柱子个数
        int numColumns = city.size();
        
        List<AxisValue> axisValues = new ArrayList<>();
        
        List<Column> columns = new ArrayList<>();
        List<SubcolumnValue> values;
        for (int i = 0; i < numColumns; ++i) {
            values = new ArrayList<>();
            for (int j = 0; j < numSubcolumns; ++j) {
            	// Each reading is parsed with Float.valueOf and must be numeric text; its colour
            	// comes from CartColorUtil for the same type and value, so "40" under type 3
            	// becomes a 40.0 bar.
            	values.add(new SubcolumnValue(Float.valueOf(datas[i]),CartColorUtil.getCharLevelColors(type, String.valueOf(datas[i]))));
            }

            // Labels position i on the x axis with bean i's getmHomeAirId, matching the column
            // built in the same pass.
            axisValues.add(new AxisValue(i).setLabel(city.get(i).getmHomeAirId()));
            Column column = new Column(values);
            // Values show only for the selected bar, which needs the selection enabled below.
            column.setHasLabelsOnlyForSelected(true);
            columns.add(column);
        }

        columnData = new ColumnChartData(columns);

        columnData.setAxisXBottom(new Axis(axisValues));
        columnData.setAxisYLeft(new Axis().setHasLines(true).setMaxLabelChars(4));

        // Replaces any earlier data entirely, so switching type leaves no bars from the old one.
        chart.setColumnChartData(columnData);
        
        /*关闭视口自动计算*/
        chart.setViewportCalculationEnabled(false);
        
        //ValueTouch 自定义监听
        chart.setOnValueTouchListener(new ValueTouchListener());
        
        // 柱状图点击选中
        chart.setValueSelectionEnabled(true);

        // And set initial max viewport and current viewport- remember to set viewports after data.
        Viewport v = new Viewport(-1, levels[type], city.size(), 0);
        // Viewport(-1, levels[type], city.size(), 0) sets left, top, right and bottom: 4 beans
        // with type 4 give x from -1 to 4 around columns 0 to 3 and y from 0 to 100. Automatic
        // calculation is off, so this range does not adapt to the values.
        chart.setMaximumViewport(v);
        // Current equals maximum, so nothing starts zoomed in.
        chart.setCurrentViewport(v);
        
        // Horizontal-only zoom keeps the per-type y range.
        chart.setZoomType(ZoomType.HORIZONTAL);
	}
    
    
    
	/**
	 * Both callbacks do nothing; selecting a bar only reveals its label.
	 */
	private class ValueTouchListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
        }

        @Override
        public void onValueDeselected() {
        }
    }
    
	
	private void getCityBean() {
		// This flag is what selects the period of data requested.
		String flag = "week";
        HomeAirBean.getHomeAirBean(MacId, flag, new HomeAirBean.getHomeAirListener() {
			
			@Override
			public void getHomeAirBean(final List<HomeAirBean> homeAirBeans) {
				// A detached fragment returns null here, and the result is ignored.
				if(getActivity()!=null){
					// View changes are moved onto the UI thread, whatever thread runs this
					// callback.
					getActivity().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// Later radio changes redraw from this list; before it arrives they
							// use the empty initial list and draw no bars.
							mHomeAirBean = homeAirBeans;
							chart.setVisibility(View.VISIBLE);
							chartLoading.setVisibility(View.GONE);
							// Drawn for the checked radio, which may be checked before the data arrives.
							generateColumnData(homeAirBeans, type);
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
							// The loading view goes away on failure too, while the chart stays
							// hidden.
							chartLoading.setVisibility(View.GONE);
							chartError.setVisibility(View.VISIBLE);
							mChartErrorText.setText(error);
						}
					});
				}
			}
		});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each known radio id sets type and redraws from mHomeAirBean straight away; unknown ids
		// change nothing. The success callback also draws with the stored type.
		switch (checkedId) {
		case R.id.radios_btn_0:
			type = 0;
			generateColumnData(mHomeAirBean, type);
			break;
		case R.id.radios_btn_1:
			type = 1;
			generateColumnData(mHomeAirBean, type);
			break;
		case R.id.radios_btn_2:
			type = 2;
			generateColumnData(mHomeAirBean, type);
			break;
		case R.id.radios_btn_3:
			type = 3;
			generateColumnData(mHomeAirBean, type);
			break;
		case R.id.radios_btn_4:
			type = 4;
			generateColumnData(mHomeAirBean, type);
			break;
		case R.id.radio_btn_5:
			type = 5;
			generateColumnData(mHomeAirBean, type);
			break;

		default:
			break;
		}
	}
}
