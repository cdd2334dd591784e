/*
 * Shows a paged news list with pull-to-refresh, load-more and a header that features the first
 * item's thumbnail and title; tapping a row opens a detail activity with that item's id. A refresh
 * resets pageIndex and firstOnce and requests the first page, while load-more requests the page at
 * the current pageIndex. Each response is handled 200 ms later on a Handler: a first page replaces
 * mNewslist and builds a new adapter over it, later pages are appended and only notified, and
 * pageIndex and canLoadMore decide whether another page is asked for. A failed request shows an
 * error view whose button runs the same refresh.
 */
package com.work.easyfragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.work.adapter.NewsAdapter;
import com.work.bean.NewsBean;
import com.work.easyutil.Base64;
import com.work.easyutil.ImageLoaderHelper;
import com.work.easyview.LoadMoreListView;
import com.work.easyview.XSwipeRefreshLayout;
import com.work.easyyairs.InfoWebDetail;
import com.work.easyyairs.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class NewsFragment extends Fragment implements LoadMoreListView.OnLoadMoreListener{
    private LoadMoreListView mNewsListView;
    private TextView   headerText;
    private ImageView   headerImage;
    private NewsAdapter   mNewsAdapter;
    private View   loadingError;
    private Button mRefreshButton;
    private XSwipeRefreshLayout myRefreshListView;
    /**
     * Holds the rows in display order; a first-page response points it at the callback's own list,
     * and later pages are appended into that same list object.
     */
    private List<NewsBean> mNewslist=new ArrayList<>();
    private DisplayImageOptions options;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shared by the header and the adapter so each image URI fades in only the first time it is
     * shown.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Sent as the page size and used as the full-page threshold: a response with fewer items is
     * treated as the last page.
     */
    private  int pageSize=10;
    /**
     * Page number sent with the next request; it goes up by one after each full page and back to 0
     * on refresh or on a short or empty page.
     */
    private  int pageIndex=0;
    private  boolean   canLoadMore=true;
    /**
     * While true, the next response replaces the list and builds a new adapter; each refresh sets
     * it and the handled first page clears it.
     */
    private  boolean   firstOnce=true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment from the stub and error drawables and reused for the header
        // image and the adapter's rows.
        options=ImageLoaderHelper.getInstance().getOptions(R.drawable.ic_stub, R.drawable.ic_error);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_news,container,false);
        loadingError=view.findViewById(R.id.newserror);
        // Kept hidden until a request fails; each successful response hides it again.
        loadingError.setVisibility(View.GONE);
        mRefreshButton= (Button) view.findViewById(R.id.id_loadingfailebtoon);
        mRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setRefreshing is posted so the spinner starts after the layout pass. onRefresh
                // runs after it, so a fast answer can turn the spinner off.
                myRefreshListView.post(new Runnable() {
                    @Override
                    public void run() {
                        myRefreshListView.setRefreshing(true);
                        listener.onRefresh();
                    }
                });
            }
        });
        mNewsListView= (LoadMoreListView) view.findViewById(R.id.id_loadmorelist);
        // Scrolling to the end calls onLoadMore, which fetches the page at the current pageIndex.
        mNewsListView.setOnLoadMoreListener(this);
        myRefreshListView= (XSwipeRefreshLayout) view.findViewById(R.id.id_swipeRefresh);
        // Must follow the lookup of the refresh layout above, because it configures that view and
        // posts the first load on it.
        initRefreshView();
        mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent=new Intent();
                    intent.setClass(getActivity(), InfoWebDetail.class);
                    // The header added in onActivityCreated is row 0 and shows the first item, so
                    // rows after it are counted from the header's end and a tap on it opens item 0.
                    intent.putExtra("Webid",mNewslist.get(Math.max(0,position-mNewsListView.getHeaderViewsCount())).getNewsId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            }
        });
        return  view;
    }
    /**
     * Sets up the spinner, hooks the shared refresh listener and posts the first load, so the load
     * runs from the view's message queue rather than inside onCreateView.
     */
    private void initRefreshView(){
        myRefreshListView.setColorSchemeResources(android.R.color.black,
                android.R.color.black,  android.R.color.black,  android.R.color.black);
        myRefreshListView.setSize(SwipeRefreshLayout.DEFAULT);
        // Scales the spinner in as it appears and sets its resting offset to 250 pixels from the
        // top.
        myRefreshListView.setProgressViewEndTarget(true,250);
        myRefreshListView.setOnRefreshListener(listener);
        myRefreshListView.post(new Runnable() {
            @Override
            public void run() {
                myRefreshListView.setRefreshing(true);
                listener.onRefresh();
            }
        });
    }
    /**
     * The header is inflated here and added to the list; the adapter is set later, in the response
     * handler.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
            View header= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news_header,null);
            headerImage= (ImageView) header.findViewById(R.id.id_header_image);
            headerText= (TextView) header.findViewById(R.id.id_header_text);
            mNewsListView.addHeaderView(header);
            mNewsListView.setHeaderDividersEnabled(false);
        super.onActivityCreated(savedInstanceState);
    }
    /**
     * Shared by the swipe gesture, the first load and the retry button. Resetting pageIndex and
     * firstOnce makes the response replace the list rather than append to it. Load-more is
     * re-enabled right after the request starts; the delayed response turns it off again if the
     * page is short.
     */
    SwipeRefreshLayout.OnRefreshListener listener =new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageIndex=0;
            firstOnce=true;
            getNewslist();
            mNewsListView.setCanLoadMore(true);
        }
    };
    private void  getNewslist()
    {
        // Both numbers go out as strings; the two callback methods below handle the result.
        NewsBean.GetNewBeans(String.valueOf(pageIndex), String.valueOf(pageSize), new NewsBean.getNewsBean() {

            @Override
            public void getNewsResponse(final List<NewsBean> list) {
                // The UI work is posted on a Handler tied to the calling thread's looper and runs
                // 200 ms after the response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingError.setVisibility(View.GONE);
                        // An empty page leaves mNewslist as it is and stops further loads.
                        if(list.size()==0)
                        {
                            pageIndex=0;
                            canLoadMore=false;
                        }
                        else if(list.size()>0 && list.size()< pageSize){
                            pageIndex=0;
                            if(firstOnce)
                            mNewslist=list;
                            else
                            {
                                for(int i=0;i<list.size();i++)
                                {
                                    mNewslist.add(list.get(i));
                                }
                            }
                            canLoadMore=false;

                        }
                        else{
                            pageIndex++;
                            if(firstOnce)
                                mNewslist=list;
                            else
                            {
                                for(int i=0;i<list.size();i++)
                                {
                                    mNewslist.add(list.get(i));
                                }
                            }
                            canLoadMore=true;
                        }
                        // The header image is refreshed from item 0 on every response, but its
                        // title only on a first page.
                        if(!mNewslist.isEmpty())
                            imageLoader.displayImage(mNewslist.get(0).getNewsThumb(), headerImage, options, animateFirstListener);
                        if(firstOnce)
                        {
                            if(!mNewslist.isEmpty())
                                headerText.setText(mNewslist.get(0).getNewsTitle());
                            // A new adapter is built over the current list on each first-page
                            // response, since mNewslist may now be a different list object; later
                            // pages only notify.
                            mNewsAdapter=new NewsAdapter(getActivity(),imageLoader,options,animateFirstListener,mNewslist);
                            mNewsListView.setAdapter(mNewsAdapter);
                            firstOnce=false;
                        }
                        mNewsAdapter.notifyDataSetChanged();
                        // The list's load-more state is closed first, then load-more is turned off
                        // when the last page has come.
                        mNewsListView.onLoadMoreComplete();
                        if(canLoadMore==false)
                            mNewsListView.setCanLoadMore(false);
                        myRefreshListView.setRefreshing(false);
                    }
                },200);
            }
            @Override
            public void getErrorResponse(final String s) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myRefreshListView.setRefreshing(false);
                        mNewsListView.setCanLoadMore(false);
                        loadingError.setVisibility(View.VISIBLE);
                    }
                },200);



            }
        });
    }
    /**
     * Encodes the bytes of the JSON text, taken in the platform's default charset, with
     * Base64.encode and returns the result.
     */
    public  String getBase(JSONObject object)
    {
        String encode=Base64.encode(object.toString().getBytes());
        return  encode;
    }

    /**
     * Reuses the page fetch; pageIndex was already advanced by the last full page and firstOnce is
     * false after the first response, so the new items are appended.
     */
    @Override
    public void onLoadMore() {
        getNewslist();
    }
    /**
     * Fades an image in over 500 ms the first time its URI loads; the static list of shown URIs is
     * shared by every instance and wrapped in a synchronized list.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        public AnimateFirstDisplayListener()
        {
         super();
        }
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap is skipped, so a failed load does not mark the URI as shown.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
    /**
     * Hiding the fragment stops the spinner; the null check covers a call before onCreateView has
     * found the layout. A request already in flight still updates the list when it answers.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
      if(hidden)
         if(myRefreshListView!=null)
             myRefreshListView.setRefreshing(false);
    }
}
