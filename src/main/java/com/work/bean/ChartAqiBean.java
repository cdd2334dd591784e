/*
 * Holds one air-quality record (index, pollutant readings, area, quality, location and
 * coordinates, all as strings) and can pass it between Android components as a Parcelable. The
 * static getHomeAirBean sends a GET for a given area and time flag through VolleyHelper's queue
 * and hands the list of records parsed by Utility.getChartBeans to a callback. writeToParcel and
 * the private Parcel constructor must process the same thirteen fields in the same order, since
 * Parcel values are read back by position, not by name.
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class ChartAqiBean implements Parcelable{

    /**
     * All thirteen fields are nullable strings; Parcel.writeString and readString carry nulls
     * through unchanged.
     */
    private String ChartAqiBeanid;
    private String ChartAqiBeanaqi;
    private String ChartAqiBeanaco;
    private String ChartAqiBeanano2;
    private String ChartAqiBeanao3;
    private String ChartAqiBeanapm10;
    private String ChartAqiBeanapm2;
    private String ChartAqiBeanaso2;
    private String ChartAqiBeanaarea;
    private String ChartAqiBeanaquality;
    private String ChartAqiBeanalocation;
    /**
     * Coordinates stay strings like every other field; no parsing or range check happens here.
     */
    private String ChartAqiBeansLontitude;
    private String ChartAqiBeansLangtitude;

    /**
     * Leaves every field null until setters fill it.
     */
    public ChartAqiBean() {
    }

    public String getChartAqiBeansLontitude() {
        return ChartAqiBeansLontitude;
    }

    public void setChartAqiBeansLontitude(String chartAqiBeansLontitude) {
        ChartAqiBeansLontitude = chartAqiBeansLontitude;
    }

    public String getChartAqiBeansLangtitude() {
        return ChartAqiBeansLangtitude;
    }

    public void setChartAqiBeansLangtitude(String chartAqiBeansLangtitude) {
        ChartAqiBeansLangtitude = chartAqiBeansLangtitude;
    }

    public String getChartAqiBeanid() {
        return ChartAqiBeanid;
    }

    public void setChartAqiBeanid(String chartAqiBeanid) {
        ChartAqiBeanid = chartAqiBeanid;
    }

    public String getChartAqiBeanaqi() {
        return ChartAqiBeanaqi;
    }

    public void setChartAqiBeanaqi(String chartAqiBeanaqi) {
        ChartAqiBeanaqi = chartAqiBeanaqi;
    }

    public String getChartAqiBeanano2() {
        return ChartAqiBeanano2;
    }

    public void setChartAqiBeanano2(String chartAqiBeanano2) {
        ChartAqiBeanano2 = chartAqiBeanano2;
    }

    public String getChartAqiBeanaco() {
        return ChartAqiBeanaco;
    }

    public void setChartAqiBeanaco(String chartAqiBeanaco) {
        ChartAqiBeanaco = chartAqiBeanaco;
    }

    public String getChartAqiBeanao3() {
        return ChartAqiBeanao3;
    }

    public void setChartAqiBeanao3(String chartAqiBeanao3) {
        ChartAqiBeanao3 = chartAqiBeanao3;
    }

    public String getChartAqiBeanapm10() {
        return ChartAqiBeanapm10;
    }

    public void setChartAqiBeanapm10(String chartAqiBeanapm10) {
        ChartAqiBeanapm10 = chartAqiBeanapm10;
    }

    public String getChartAqiBeanapm2() {
        return ChartAqiBeanapm2;
    }

    public void setChartAqiBeanapm2(String chartAqiBeanapm2) {
        ChartAqiBeanapm2 = chartAqiBeanapm2;
    }

    public String getChartAqiBeanaso2() {
        return ChartAqiBeanaso2;
    }

    public void setChartAqiBeanaso2(String chartAqiBeanaso2) {
        ChartAqiBeanaso2 = chartAqiBeanaso2;
    }

    public String getChartAqiBeanaarea() {
        return ChartAqiBeanaarea;
    }

    public void setChartAqiBeanaarea(String chartAqiBeanaarea) {
        ChartAqiBeanaarea = chartAqiBeanaarea;
    }

    public String getChartAqiBeanaquality() {
        return ChartAqiBeanaquality;
    }

    public void setChartAqiBeanaquality(String chartAqiBeanaquality) {
        ChartAqiBeanaquality = chartAqiBeanaquality;
    }

    public String getChartAqiBeanalocation() {
        return ChartAqiBeanalocation;
    }

    public void setChartAqiBeanalocation(String chartAqiBeanalocation) {
        ChartAqiBeanalocation = chartAqiBeanalocation;
    }

    public static void getHomeAirBean(String area, String flag, final getMapPmResponse mgetMapPmResponse) {
        // Only area is URL-encoded; flag is appended raw. For example area "North Lake" becomes
        // "North+Lake" in the query, since URLEncoder turns spaces into plus signs and non-ASCII
        // characters into UTF-8 percent escapes.
        String httpUrl = HttpAddress.HttpGetPMMapBase + "area=" + getEncoder(area) + "&time=" + flag;
        Log.e("Tag", httpUrl);
        // A null request body means no body is sent; the listener receives the parsed JSON object.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, httpUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("Tag", String.valueOf(response));
                // A response that fails handleSuccess reports the same fixed network-error text as
                // a transport failure, so the callback cannot tell the two apart.
                if (Utility.handleSuccess(response)) {
                    mgetMapPmResponse.getResponse(Utility.getChartBeans(response));

                } else {
                    mgetMapPmResponse.getError("网络异常");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mgetMapPmResponse.getError("网络异常");
            }
        });
        VolleyHelper.getInstance().addToRequestQueue(request);
    }

    /**
     * Percent-encodes a string as UTF-8 for a URL query. The UnsupportedEncodingException branch
     * leaves the result null, which string concatenation in the caller would turn into the text
     * null.
     */
    public static String getEncoder(String txString) {
        String txtString = null;
        try {
            txtString = URLEncoder.encode(txString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return txtString;
    }

    @Override
    public int describeContents() {
        // 0 signals no file descriptors among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here is the read order in ChartAqiBean(Parcel); adding, removing or
        // reordering a field in one place without the other shifts every later value into the
        // wrong field.
        dest.writeString(this.ChartAqiBeanid);
        dest.writeString(this.ChartAqiBeanaqi);
        dest.writeString(this.ChartAqiBeanaco);
        dest.writeString(this.ChartAqiBeanano2);
        dest.writeString(this.ChartAqiBeanao3);
        dest.writeString(this.ChartAqiBeanapm10);
        dest.writeString(this.ChartAqiBeanapm2);
        dest.writeString(this.ChartAqiBeanaso2);
        dest.writeString(this.ChartAqiBeanaarea);
        dest.writeString(this.ChartAqiBeanaquality);
        dest.writeString(this.ChartAqiBeanalocation);
        dest.writeString(this.ChartAqiBeansLontitude);
        dest.writeString(this.ChartAqiBeansLangtitude);
    }

    /**
     * Used only by CREATOR to rebuild a record; reads the thirteen strings in exactly the order
     * writeToParcel wrote them.
     */
    private ChartAqiBean(Parcel in) {
        this.ChartAqiBeanid = in.readString();
        this.ChartAqiBeanaqi = in.readString();
        this.ChartAqiBeanaco = in.readString();
        this.ChartAqiBeanano2 = in.readString();
        this.ChartAqiBeanao3 = in.readString();
        this.ChartAqiBeanapm10 = in.readString();
        this.ChartAqiBeanapm2 = in.readString();
        this.ChartAqiBeanaso2 = in.readString();
        this.ChartAqiBeanaarea = in.readString();
        this.ChartAqiBeanaquality = in.readString();
        this.ChartAqiBeanalocation = in.readString();
        this.ChartAqiBeansLontitude = in.readString();
        this.ChartAqiBeansLangtitude = in.readString();
    }

    /**
     * Android locates this public static CREATOR field by name to unparcel ChartAqiBean objects,
     * including arrays via newArray.
     */
    public static final Parcelable.Creator<ChartAqiBean> CREATOR = new Parcelable.Creator<ChartAqiBean>() {
        @Override
        public ChartAqiBean createFromParcel(Parcel source) {
            return new ChartAqiBean(source);
        }

        @Override
        public ChartAqiBean[] newArray(int size) {
            return new ChartAqiBean[size];
        }
    };

    public interface getMapPmResponse{
        /**
         * Success delivers the whole list built by Utility.getChartBeans; errors carry a fixed
         * message, never the server's text.
         */
        void getResponse(ArrayList<ChartAqiBean> chartAqiBeans);
        void getError(String s);
    }
}
