/*
 * Holds the latest app package details from the server and fetches them: getVersionBean sends one
 * GET request through the shared Volley queue and reports back through the listener, either with a
 * bean built by Utility.getVersionBean or with an error text.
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

import org.json.JSONObject;

/**
 * 服务器上最新的安装包信息:名称、下载地址、versionCode和versionName
 */
public class VersionBean {

    private String appName;
    private String appUrl;
    /**
     * versionCode is held as a String, so comparing it with the installed code needs parsing
     * first.
     */
    private String versionCode;
    private String versionName;

    public VersionBean() {

    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Each branch of the request in getVersionBean calls one of these two methods.
     */
    public interface getVersionListener {
        void getVerson(VersionBean versionBean);
        void getError(String error);
    }

    /**
     * 获取服务器上的版本信息,结果通过监听返回
     */
    public static void getVersionBean(final getVersionListener mgetVersionListener) {

        String httpurl = HttpAddress.HttpGetVersionBase;
        Log.e("Tag", httpurl);

        // GET with no request body, sent to the fixed address from HttpAddress with no query
        // parameters added.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, httpurl, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAGSSS....", String.valueOf(response));
                // A reply that Utility.handleSuccess rejects gets the same error text as a
                // transport failure, so the listener sees both cases alike.
                if (Utility.handleSuccess(response)) {
                    mgetVersionListener.getVerson(Utility.getVersionBean(response));
                } else {
                    mgetVersionListener.getError("网络异常");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mgetVersionListener.getError("网络异常");
            }
        }
        );
        // Only queues the request; this method returns before any callback runs.
        VolleyHelper.getInstance().addToRequestQueue(jsonObjectRequest);
    }
}
