/*
 * Shows the frequently asked questions as a list behind a pull-to-refresh layout. Loading starts
 * as soon as the layout is first laid out, and each refresh fetches page 0 of 20 entries. Each
 * response replaces the adapter, and both the success and the error path turn the spinner off.
 */
package com.work.easyyairs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.work.adapter.DoutAdapter;
import com.work.bean.DoutBean;
import com.work.easyview.XSwipeRefreshLayout;

import java.util.List;

public class DoutActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mTitleImage;
	private TextView mTitleText;
	private Context context;
	private ListView mDoutList;
	private DoutAdapter doutAdapter;  
    private XSwipeRefreshLayout myRefreshListView;  
    /**
     * Page size and index are sent to the server as strings; refresh always resets the index to 0.
     */
    private int pageSize=20, pageIndex=0;
    private boolean firstOnce;
	private final static String ActivityName = "DoutActivity";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dout);
		context=this;
		initialView();
	}

	private void initialView(){
		mTitleImage=(ImageView)findViewById(R.id.id_logtitle_Back);
		mTitleText=(TextView)findViewById(R.id.id_logitletext);
		mDoutList=(ListView)findViewById(R.id.id_doutlist);
		mTitleText.setText("常见问题");
		mTitleImage.setOnClickListener(this);
		myRefreshListView = (XSwipeRefreshLayout)findViewById(R.id.id_doutswipeRefresh);  
		initRefreshView();
	}
	/**
	 * Sets the spinner's colours, size and end offset before wiring the listener, so the first
	 * load already uses them.
	 */
	private void initRefreshView() {  
	    myRefreshListView.setColorSchemeResources(android.R.color.black, android.R.color.black, android.R.color.black, android.R.color.black);  
	    myRefreshListView.setSize(SwipeRefreshLayout.LARGE);  
	    myRefreshListView.setProgressViewEndTarget(true, 250);  
	    myRefreshListView.setOnRefreshListener(listener);
	    // Posting setRefreshing defers it until layout, so the spinner is visible on the first
	    // load. The fetch starts once the spinner is on, so a fast answer can turn it off.
	    myRefreshListView.post(new Runnable() {  
			@Override
			public void run() {
				myRefreshListView.setRefreshing(true);  
				listener.onRefresh();
			}  
        });  
    }
	SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {  
		@Override  
	    public void onRefresh() {
			pageIndex=0;
			firstOnce=true;
			getNewslist();
	    }
	};
	
	public void onClick(View v) {
	switch (v.getId()) {
		case R.id.id_logtitle_Back:
			finish();
			overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			break;
		}
	}
	
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}
	private void getNewslist(){
		DoutBean.GetDoutBean(String.valueOf(pageIndex), String.valueOf(pageSize), new DoutBean.getDoutBeanListener() {
			
			@Override
			public void getReponse(List<DoutBean> resList) {
				// Each response builds a new adapter from the returned page and then stops the
				// spinner.
				doutAdapter = new DoutAdapter(context,resList);
				mDoutList.setAdapter(doutAdapter);
				myRefreshListView.setRefreshing(false); 
			}
			
			@Override
			public void getErrorResponse(final String response) {
				// Errors are toasted and the spinner is stopped, leaving any list already shown in
				// place.
				runOnUiThread(new Runnable() {
					public void run() {
						showToast(response);
						myRefreshListView.setRefreshing(false); 
					}
				});
				
			}
		});
	}
	
	@Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(this);
    	MobclickAgent.onPageStart(ActivityName);
    }
    @Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    	MobclickAgent.onPageEnd(ActivityName);
    }
}
