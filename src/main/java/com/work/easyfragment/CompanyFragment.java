/*
 * Shows a grid of six company sections above an ad banner whose items come from
 * NewsBean.GetAdviseBeans. onCreateView sizes the banner, builds the grid and calls
 * initRefreshView, which starts the first load at once; the retry button and pull-to-refresh
 * repeat that load through the same listener. A successful answer is moved onto the UI thread,
 * turned into image and title arrays and passed to init, which fills the banner; a failure stops
 * the spinner and shows the error view. Grid clicks open DetailActivity, banner clicks open
 * AdWebeDetail, and the banner turns pages only between onResume and onPause.
 */
package com.work.easyfragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.work.adapter.CBViewHolderCreator;
import com.work.adapter.CompanyGridAdapter;
import com.work.bean.NewsBean;
import com.work.easyutil.DefaultTransformer;
import com.work.easyutil.NetworkImageHolderView;
import com.work.easyview.ConvenientBanner;
import com.work.easyview.XSwipeRefreshLayout;
import com.work.easyyairs.AdWebeDetail;
import com.work.easyyairs.DetailActivity;
import com.work.easyyairs.R;
import com.work.listener.OnItemClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 企业发展Fragment
 */
public class CompanyFragment extends Fragment implements ViewPager.OnPageChangeListener, OnItemClickListener {

    public static final String COMPANY_TEXT = "COMPANY_TEXT";
    public static final String COMPANY_POSITION = "COMPANY_POSITION";

    /**
     * Read in onCreate from R.array.companyString and paired by index with compics: the adapter
     * gets both arrays and a grid click sends comStr[position], so the two must stay in the same
     * order.
     */
    private String comStr[];
    private int compics[] = {R.drawable.company_us, R.drawable.company_tech, R.drawable.company_pro,
            R.drawable.company_intern, R.drawable.company_parti, R.drawable.company_serve};

    private GridView mCompanyGrid;
    private CompanyGridAdapter mCompanyGridAdapter;

    private ConvenientBanner convenientBanner;
    private List<String> networkImages;
    private String[] adImages;//广告的url
    private String[] adText;//广告的text
    /**
     * Nothing in this class changes pageSize or pageIndex, so every refresh asks for page "0" with
     * 4 items, both passed as strings.
     */
    private int pageSize = 4;//分页加载的条目数
    private int pageIndex = 0;//页数

    /**
     * Holds the last list received; onItemClick looks up banner position n here, which works
     * because the banner images and titles are built from this same list in the same order.
     */
    private List<NewsBean> mNewsList = new ArrayList<>();

    private XSwipeRefreshLayout myRefreshListView;//刷新加载控件
    private View loadingSuccess, loadingError;//没数据时的界面，点击再次加载网络
    private Button mRefreshButton;//重新加载


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        comStr = getResources().getStringArray(R.array.companyString);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.companylayout, container, false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int with = dm.widthPixels;
        int heightPixels = dm.heightPixels;

        loadingError = view.findViewById(R.id.companyerror);
        loadingError.setVisibility(View.GONE);
        loadingSuccess = view.findViewById(R.id.company_loadingSuccess);
        loadingSuccess.setVisibility(View.GONE);

        myRefreshListView = (XSwipeRefreshLayout) view.findViewById(R.id.id_swipeRefresh);
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        // Keeps the banner at a 721:382 width-to-height ratio; on a 1080-pixel-wide screen the
        // height is 1080 * 382 / 721 = 572 after integer division.
        convenientBanner.getLayoutParams().height = with * 382 / 721;
        mRefreshButton = (Button) view.findViewById(R.id.id_loadingfailebtoon);

        mCompanyGrid = (GridView) view.findViewById(R.id.company_grid);
        // A transparent selector hides the default highlight drawn over a pressed grid cell.
        mCompanyGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mCompanyGridAdapter = new CompanyGridAdapter(getActivity(), compics, comStr);
        mCompanyGrid.setAdapter(mCompanyGridAdapter);
        initRefreshView();

        mRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setRefreshing is posted rather than called directly so the spinner shows once
                // the layout has run; the load starts after it, so a fast answer can turn it off.
                myRefreshListView.post(new Runnable() {
                    @Override
                    public void run() {
                        myRefreshListView.setRefreshing(true);
                        listener.onRefresh();
                    }
                });

            }
        });
        mCompanyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), DetailActivity.class);
                intent.putExtra(COMPANY_POSITION, position);
                // position indexes comStr directly, so the grid must not show more cells than
                // comStr has titles.
                intent.putExtra(COMPANY_TEXT, comStr[position]);
                startActivity(intent);
                // Called right after startActivity so the slide animations apply to this
                // transition.
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        return view;
    }

    /**
     * 刷新布局
     */
    private void initRefreshView() {
        myRefreshListView.setColorSchemeResources(android.R.color.black,
                android.R.color.black, android.R.color.black,
                android.R.color.black);
        myRefreshListView.setSize(SwipeRefreshLayout.DEFAULT);
        // The spinner scales in and comes to rest 250 pixels from the top of the layout.
        myRefreshListView.setProgressViewEndTarget(true, 250);
        myRefreshListView.setOnRefreshListener(listener);
        // Posting defers the first refresh until the view has been attached and laid out, so
        // setRefreshing(true) shows the spinner before the first load starts.
        myRefreshListView.post(new Runnable() {
            @Override
            public void run() {
                myRefreshListView.setRefreshing(true);
                listener.onRefresh();
            }
        });
    }

    /**
     * 刷新数据
     */
    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Uses the fields, not new values, so retries and pulls repeat the same request.
            getAdBean(pageIndex, pageSize);
        }
    };

    /**
     * 获取所有的广告
     */
    public void getAdBean(int pageIndex, int pageSize) {
        NewsBean.GetAdviseBeans(String.valueOf(pageIndex), String.valueOf(pageSize), new NewsBean.getAdBean() {
            @Override
            public void getNewsResponse(final List<NewsBean> list) {
                // The answer can arrive after the fragment has left its activity; getActivity() is
                // then null and the result is dropped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread because it touches views; each item gives one
                            // entry in both arrays, e.g. a list of 3 gives adImages and adText of
                            // length 3.
                            mNewsList = list;
                            myRefreshListView.setRefreshing(false);
                            adImages = new String[list.size()];
                            adText = new String[list.size()];
                            for (int i = 0; i < list.size(); i++) {
                                adImages[i] = list.get(i).getNewsThumb();
                                adText[i] = list.get(i).getNewsTitle();
                            }
                            // Hides an error view left by an earlier failed attempt before showing
                            // the content.
                            loadingError.setVisibility(View.GONE);
                            loadingSuccess.setVisibility(View.VISIBLE);
                            init(adImages, adText);
                        }
                    });
                }
            }

            @Override
            public void getErrorResponse(String error) {
                // After 200 ms the spinner stops and the error view, with its retry button,
                // appears; loadingSuccess keeps whatever visibility it had.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myRefreshListView.setRefreshing(false);
                        loadingError.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
        });

    }

    /**
     * 初始化广告
     */
    private void init(String[] images, String[] text) {
        // Replaces the banner pages on each successful load, passing image URLs and titles as
        // parallel arrays; each page view comes from a new NetworkImageHolderView.
        networkImages = Arrays.asList(images);
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, networkImages, text)
                .setPageIndicator(new int[]{R.drawable.page_indicator, R.drawable.page_indicatorselector})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setPageTransformer(new DefaultTransformer())
                .setOnItemClickListener(this);

    }

    /**
     * 获取资源id
     */
    public static int getResId(String variableName, Class<?> c) {

        try {
            // Looks up a field declared on c by name and reads it as an int; for a static field
            // the object passed to getInt is ignored. Any failure, such as an unknown name or a
            // non-int field, prints the trace and returns -1.
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 开始轮播
     */
    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(5000);
    }

    /**
     * 停止轮播
     */
    @Override
    public void onPause() {
        super.onPause();
        //停止自动翻页
        convenientBanner.stopTurning();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AdWebeDetail.class);
        // position is a banner page index and must fall within mNewsList; that item's news id is
        // sent as "Webid".
        intent.putExtra("Webid", mNewsList.get(position).getNewsId());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
