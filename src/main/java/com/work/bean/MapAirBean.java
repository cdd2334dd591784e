/*
 * Models one air reading shown on a map (time, position, place, product id and measured values)
 * and loads the readings around a point from the server. getMapData joins the query values into a
 * GET URL, queues a JSON request on the shared VolleyHelper queue and returns immediately. On a
 * successful reply Utility.getMapList turns the response into beans that go to getMapListener;
 * otherwise the listener gets an error string. Unlike most beans in this package it is not
 * Parcelable.
 */
package com.work.bean;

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

public class MapAirBean {

    /**
     * Every field is a String set through the setters. With only the implicit no-arg constructor,
     * a new instance starts with every field null.
     */
    private String mMaptime;
    private String mMaplongitude;
    private String mMapplace;
    private String mMaplatitude;
    private String mMapproductid;
    private String mMaphum;
    private String mMaptemp;
    private String mMappm25;
    private String mMapcho;
    private String mMapaqi;


    public String getmMaptime() {
        return mMaptime;
    }

    public void setmMaptime(String mMaptime) {
        this.mMaptime = mMaptime;
    }

    public String getmMaplongitude() {
        return mMaplongitude;
    }

    public void setmMaplongitude(String mMaplongitude) {
        this.mMaplongitude = mMaplongitude;
    }

    public String getmMapplace() {
        return mMapplace;
    }

    public void setmMapplace(String mMapplace) {
        this.mMapplace = mMapplace;
    }

    public String getmMaplatitude() {
        return mMaplatitude;
    }

    public void setmMaplatitude(String mMaplatitude) {
        this.mMaplatitude = mMaplatitude;
    }

    public String getmMapproductid() {
        return mMapproductid;
    }

    public void setmMapproductid(String mMapproductid) {
        this.mMapproductid = mMapproductid;
    }

    public String getmMaphum() {
        return mMaphum;
    }

    public void setmMaphum(String mMaphum) {
        this.mMaphum = mMaphum;
    }

    public String getmMaptemp() {
        return mMaptemp;
    }

    public void setmMaptemp(String mMaptemp) {
        this.mMaptemp = mMaptemp;
    }

    public String getmMappm25() {
        return mMappm25;
    }

    public void setmMappm25(String mMappm25) {
        this.mMappm25 = mMappm25;
    }

    public String getmMapcho() {
        return mMapcho;
    }

    public void setmMapcho(String mMapcho) {
        this.mMapcho = mMapcho;
    }

    public String getmMapaqi() {
        return mMapaqi;
    }

    public void setmMapaqi(String mMapaqi) {
        this.mMapaqi = mMapaqi;
    }

    /**
     * getList receives the parsed beans. getError receives either the server's message or a fixed
     * string for a transport failure.
     */
    public interface getMapListener {
        void getList(List<MapAirBean> mlist);
        void getError(String error);
    }

    public static void getMapData(String longitude, String latitude, String radius, String citys, String time, final getMapListener mGetDataListener) {
        // Values are appended verbatim in a fixed order without escaping, so they must already be
        // URL-safe. For example, longitude 120.1, latitude 30.2 and radius 5 give
        // longitude=120.1&latitude=30.2&radius=5&city=…&time=…, and citys is sent under the key
        // city.
        String httpurl = HttpAddress.HttpMapAirBase + "longitude=" + longitude + "&latitude=" + latitude + "&radius=" + radius + "&city=" + citys + "&time=" + time;
        Log.e("tags", httpurl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, httpurl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAG", String.valueOf(response));
                if (Utility.handleSuccess(response)) {
                    List<MapAirBean> mlist = Utility.getMapList(response);
                    mGetDataListener.getList(mlist);
                }else{
                    // A server-side failure forwards Utility.getErrorMessage, so the text the
                    // caller shows comes from the reply itself.
                    mGetDataListener.getError(Utility.getErrorMessage(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mGetDataListener.getError("网络异常");
            }
        }
        );
        // Queuing is the last step, so the request is fully built, listeners included, before
        // Volley can dispatch it.
        VolleyHelper.getInstance().

                addToRequestQueue(jsonObjectRequest);
    }


}
