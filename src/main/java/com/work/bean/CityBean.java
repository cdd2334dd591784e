/*
 * Represents a city by name and sort letter, and fetches the city list with a GET through
 * VolleyHelper's queue, delivering the list parsed by Utility.getCityList or a fixed error message
 * to a listener.
 */
package com.work.bean;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.work.easyutil.HttpAddress;
import com.work.easyutil.Utility;
import com.work.easyutil.VolleyHelper;

import java.util.List;

import org.json.JSONObject;

public class CityBean {

    private String name;
    private String sortLetters;  //显示数据拼音的首字母

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getSortLetters() {
        return sortLetters;
    }
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public static void getCityData(final getDataListener mGetDataListener) {
        String httpurl = HttpAddress.HttpCityListBase;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, httpurl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Both a failed handleSuccess check and a transport error report the same fixed
                // network-error text, so the listener cannot distinguish a server rejection from a
                // connectivity loss.
                if (Utility.handleSuccess(response)) {
                    List<CityBean> cityBeans = Utility.getCityList(response);
                    mGetDataListener.getList(cityBeans);
                } else {
                    mGetDataListener.getError("网络异常");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mGetDataListener.getError("网络异常");
            }
        });
        VolleyHelper.getInstance().addToRequestQueue(request);
    }

    public interface getDataListener {
        /**
         * Receives the list exactly as Utility.getCityList returns it; no sorting by sortLetters
         * happens here.
         */
        void getList(List<CityBean> cityBeen);

        void getError(String error);
    }

}
