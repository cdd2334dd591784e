/*
 * Holds one news item (id, title, thumbnail, description) and loads paged lists of such items from
 * two server addresses. GetNewBeans reads the news address and GetAdviseBeans reads HttpGetAdBase.
 * Both use the same page_index/page_size query, the same parsing through Utility.getNewsBean and
 * the same error handling, and differ only in base URL and listener type. Requests go onto the
 * shared VolleyHelper queue, and results arrive later through getNewsBean or getAdBean. The bean
 * is Parcelable so items can be passed between Android components.
 */
package com.work.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.work.easyutil.HttpAddress;
import com.work.easyutil.Utility;
import com.work.easyutil.VolleyHelper;

import java.util.List;

import org.json.JSONObject;

public class NewsBean implements Parcelable {

    /**
     * The fields are capitalised while the setter parameters are lowercase, which lets the setters
     * assign without this.
     */
    private String NewsId;
    private String NewsTitle;
    private String NewsThumb;
    private String NewsDescription;

    public NewsBean() {

    }

    public String getNewsId() {
        return NewsId;
    }

    public void setNewsId(String newsId) {
        NewsId = newsId;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }

    public String getNewsThumb() {
        return NewsThumb;
    }

    public void setNewsThumb(String newsThumb) {
        NewsThumb = newsThumb;
    }

    public String getNewsDescription() {
        return NewsDescription;
    }

    public void setNewsDescription(String newsDescription) {
        NewsDescription = newsDescription;
    }

    /**
     * getNewsBean and getAdBean declare identical methods but are distinct types, so one callback
     * object serves both calls only if it implements both interfaces.
     */
    public interface getNewsBean {
        void getNewsResponse(List<NewsBean> mlist);
        void getErrorResponse(String error);
    }

    public interface getAdBean {
        void getNewsResponse(List<NewsBean> mlist);
        void getErrorResponse(String error);
    }



    /**
     * The page values go into the query unencoded: startpage 2 and pagesize 20 give
     * page_index=2&page_size=20 after the news base address.
     */
    public static void GetNewBeans(String startpage, String pagesize, final getNewsBean newsResponse) {

        String httpurl = HttpAddress.HttpGetNewsBase+"page_index="+startpage+"&page_size="+pagesize;
            Log.e("Tag", httpurl);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, httpurl, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    Log.e("TAGSSS....", String.valueOf(response));
                    // A reply that Utility.handleSuccess rejects gets the same fixed message as a
                    // transport error, so the server's own text is dropped.
                    if (Utility.handleSuccess(response)) {
                        newsResponse.getNewsResponse(Utility.getNewsBean(response));
                    } else {
                        newsResponse.getErrorResponse("网络异常");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    newsResponse.getErrorResponse("网络异常");
                }
            }
            );
            VolleyHelper.getInstance().

                    addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Same flow as GetNewBeans but against HttpGetAdBase, reporting through a getAdBean listener.
     */
    public static void GetAdviseBeans(String startpage, String pagesize, final getAdBean newsResponse) {

        String httpurl = HttpAddress.HttpGetAdBase+"page_index="+startpage+"&page_size="+pagesize;
        Log.e("Tag", httpurl);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, httpurl, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAGSSS....", String.valueOf(response));
                if (Utility.handleSuccess(response)) {
                    // Ad replies go through the same news parser, so each ad entry comes back as a
                    // NewsBean.
                    newsResponse.getNewsResponse(Utility.getNewsBean(response));
                } else {
                    newsResponse.getErrorResponse("网络异常");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                newsResponse.getErrorResponse("网络异常");
            }
        }
        );
        VolleyHelper.getInstance().

                addToRequestQueue(jsonObjectRequest);

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.NewsId);
        dest.writeString(this.NewsTitle);
        dest.writeString(this.NewsThumb);
        dest.writeString(this.NewsDescription);
    }

    /**
     * Private and reached only through CREATOR; it reads the four strings in writeToParcel's
     * order.
     */
    private NewsBean(Parcel source) {
        this.NewsId = source.readString();
        this.NewsTitle = source.readString();
        this.NewsThumb = source.readString();
        this.NewsDescription = source.readString();
    }

    /**
     * The static CREATOR field that Android uses to rebuild NewsBean instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
        @Override
        public NewsBean[] newArray(int size) {
            return new NewsBean[size];
        }

        @Override
        public NewsBean createFromParcel(Parcel source) {
            return new NewsBean(source);
        }
    };
}
