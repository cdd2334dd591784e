/*
 * Describes a device (token, id, name, coordinates, city, area) and offers four static server
 * calls for devices: listing by device token, sharing, deleting and renaming. Listing uses a GET
 * with the token in the query string; the other three send form parameters through
 * MultipartRequest. All four go through VolleyHelper's queue and report results to one of three
 * listener interfaces. The listing reports a fixed network-error message on failure, while share,
 * delete and rename pass the server's message or the VolleyError's string form.
 */
package com.work.bean;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.work.easyutil.HttpAddress;
import com.work.easyutil.MultipartRequest;
import com.work.easyutil.Utility;
import com.work.easyutil.VolleyHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DeviceBean {


    /**
     * Every field is a string, including the coordinates; no parsing or validation occurs in this
     * class.
     */
    private String macDeviceToken;
    private String macBeanId;
    private String macName;
    private String macLongtitude;
    private String macLangtitude;
    private String macCity;
    private String macArea;

    public String getMacBeanId() {
        return macBeanId;
    }

    public void setMacBeanId(String macBeanId) {
        this.macBeanId = macBeanId;
    }

    public String getMacDeviceToken() {
        return macDeviceToken;
    }

    public void setMacDeviceToken(String macDeviceToken) {
        this.macDeviceToken = macDeviceToken;
    }

    public String getMacName() {
        return macName;
    }

    public void setMacName(String macName) {
        this.macName = macName;
    }

    public String getMacLongtitude() {
        return macLongtitude;
    }

    public void setMacLongtitude(String macLongtitude) {
        this.macLongtitude = macLongtitude;
    }

    public String getMacLangtitude() {
        return macLangtitude;
    }

    public void setMacLangtitude(String macLangtitude) {
        this.macLangtitude = macLangtitude;
    }

    public String getMacCity() {
        return macCity;
    }

    public void setMacCity(String macCity) {
        this.macCity = macCity;
    }

    public String getMacArea() {
        return macArea;
    }

    public void setMacArea(String macArea) {
        this.macArea = macArea;
    }


    public static void getDevice(String deviceToken, final getDataListener mgetDataListener) {
        // The token is appended without URL encoding, so it reaches the query exactly as given.
        String httpurl = HttpAddress.HttpGetDeviceListBase + "device_token=" + deviceToken;
        Log.e("deviceHttpurl", httpurl);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, httpurl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("deviceHttpurl", String.valueOf(response));
                // On success the list parsed by Utility.getDevice goes to getMacBean; a failed
                // check and a transport error both report the same fixed message.
                if (Utility.handleSuccess(response)) {
                    List<DeviceBean> macBeans = Utility.getDevice(response);
                    mgetDataListener.getMacBean(macBeans);
                } else {
                    mgetDataListener.getError("网络异常");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mgetDataListener.getError("网络异常");
            }
        });

        VolleyHelper.getInstance().addToRequestQueue(request);
    }

    //设备分享
    public static void GetDeviceBean(String productid, String token, final DeviceResponse deviceResponse) {
        // productid and device_token are sent as form fields, and a successful reply is turned
        // into one DeviceBean by Utility.getDeviceBean.
        Map<String, String> params = new HashMap<String, String>();
        params.put("productid", productid);
        params.put("device_token", token);

        String httpurl = HttpAddress.HttpGetDeviceShareBase;
        Request<JSONObject> request = new MultipartRequest(httpurl,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (Utility.handleSuccess(response)) {
                            // Share succeeds with a single DeviceBean, not a list, so it uses
                            // DeviceResponse rather than getDataListener.
                            deviceResponse.deviceResponse(Utility.getDeviceBean(response));
                        } else {
                            deviceResponse.deviceErrorResponse(Utility.getErrorMessage(response));
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf of the VolleyError gives its toString form, the class name
                // followed by the message when one exists, and that text goes straight to the
                // caller.
                String errorMessage = String.valueOf(error);
                deviceResponse.deviceErrorResponse(errorMessage);
            }
        }, params);
        VolleyHelper.getInstance().addToRequestQueue(request);
    }

    //设备删除
    public static void DeleteDeviceBean(String productid, String token, final DeviceBeanResponse deviceResponse) {
        // Delete sends the same two form fields as share but expects no payload back, so success
        // only calls deviceResponse().
        Map<String, String> params = new HashMap<String, String>();
        params.put("productid", productid);
        params.put("device_token", token);

        String httpurl = HttpAddress.HttpGetDeleteDeviceBase;
        Request<JSONObject> request = new MultipartRequest(httpurl,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (Utility.handleSuccess(response)) {
                            // A success result carries nothing; the caller learns only that the
                            // server accepted the removal.
                            deviceResponse.deviceResponse();
                        } else {
                            deviceResponse.deviceErrorResponse(Utility.getErrorMessage(response));
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = String.valueOf(error);
                deviceResponse.deviceErrorResponse(errorMessage);
            }
        }, params);
        VolleyHelper.getInstance().addToRequestQueue(request);
    }

    //更改设备名称
    public static void UpdateDeviceBean(String productid, String name, final DeviceBeanResponse deviceResponse) {
        // Rename keys on productid alone with the new name; no device token is sent.
        Map<String, String> params = new HashMap<String, String>();
        params.put("productid", productid);
        params.put("name", name);

        String httpurl = HttpAddress.HttpGetModifyDeviceBase;
        Request<JSONObject> request = new MultipartRequest(httpurl,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // As with delete, success is signalled without data, and a server
                        // rejection forwards the Utility.getErrorMessage text.
                        if (Utility.handleSuccess(response)) {
                            deviceResponse.deviceResponse();
                        } else {
                            deviceResponse.deviceErrorResponse(Utility.getErrorMessage(response));
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = String.valueOf(error);
                deviceResponse.deviceErrorResponse(errorMessage);
            }
        }, params);
        VolleyHelper.getInstance().addToRequestQueue(request);
    }

    //设备分享的回调
    public interface DeviceResponse {
        /**
         * Share callback: the argument is the single device parsed from the success response.
         */
        void deviceResponse(DeviceBean deviceBeans);

        void deviceErrorResponse(String Response);
    }

    //设备解绑、设备更新的回调
    public interface DeviceBeanResponse {
        /**
         * Shared by delete and rename; both report success with no arguments.
         */
        void deviceResponse();

        void deviceErrorResponse(String ErrorResponse);
    }

    /**
     * Nested under DeviceBean, so it is a separate type from CityBean.getDataListener despite the
     * same name; getMacBean receives the listing.
     */
    public interface getDataListener {
        void getMacBean(List<DeviceBean> deviceBeen);

        void getError(String error);
    }

}
