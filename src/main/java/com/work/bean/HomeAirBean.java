/*
 * Carries one air reading from a device (time, position, place, product id, several measured
 * values and a quality label) and offers three server calls around it. GetHomeAirBean fetches a
 * single reading for a product and time, and getHomeAirBean fetches a list of readings from the
 * chart endpoint. GetCheckBean posts a device's location and token as a multipart form. Each call
 * queues its request on the shared VolleyHelper queue and returns at once, and results arrive
 * later through the matching listener interface. The bean is Parcelable so readings can be passed
 * between Android components.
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
import com.work.easyutil.MultipartRequest;
import com.work.easyutil.Utility;
import com.work.easyutil.VolleyHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeAirBean implements Parcelable {

    /**
     * Every field is a String, and this class never converts measured values such as temperature
     * or AQI to numbers.
     */
    private String mHomeAirId;
    private String mHomeAirTime;
    private String mHomeAirLongtitude;
    private String mHomeAirlanttitude;
    private String mHomeAirPlace;
    private String mHomeAirProductid;
    private String mHomeAirHum;
    private String mHomeAirTemp;
    private String mHomeAirPm;
    private String mHomeAirCh;
    private String mHomeAirAqi;
    /**
     * Declared last and written to the parcel last, even though its accessors appear first in the
     * class.
     */
    private String mHomeAirQuality;

    public String getmHomeAirQuality() {
        return mHomeAirQuality;
    }

    public void setmHomeAirQuality(String mHomeAirQuality) {
        this.mHomeAirQuality = mHomeAirQuality;
    }

    public String getmHomeAirId() {
        return mHomeAirId;
    }

    public void setmHomeAirId(String mHomeAirId) {
        this.mHomeAirId = mHomeAirId;
    }

    public String getmHomeAirTime() {
        return mHomeAirTime;
    }

    public void setmHomeAirTime(String mHomeAirTime) {
        this.mHomeAirTime = mHomeAirTime;
    }

    public String getmHomeAirlanttitude() {
        return mHomeAirlanttitude;
    }

    public void setmHomeAirlanttitude(String mHomeAirlanttitude) {
        this.mHomeAirlanttitude = mHomeAirlanttitude;
    }

    public String getmHomeAirLongtitude() {
        return mHomeAirLongtitude;
    }

    public void setmHomeAirLongtitude(String mHomeAirLongtitude) {
        this.mHomeAirLongtitude = mHomeAirLongtitude;
    }

    public String getmHomeAirPlace() {
        return mHomeAirPlace;
    }

    public void setmHomeAirPlace(String mHomeAirPlace) {
        this.mHomeAirPlace = mHomeAirPlace;
    }

    public String getmHomeAirProductid() {
        return mHomeAirProductid;
    }

    public void setmHomeAirProductid(String mHomeAirProductid) {
        this.mHomeAirProductid = mHomeAirProductid;
    }

    public String getmHomeAirHum() {
        return mHomeAirHum;
    }

    public void setmHomeAirHum(String mHomeAirHum) {
        this.mHomeAirHum = mHomeAirHum;
    }

    public String getmHomeAirTemp() {
        return mHomeAirTemp;
    }

    public void setmHomeAirTemp(String mHomeAirTemp) {
        this.mHomeAirTemp = mHomeAirTemp;
    }

    public String getmHomeAirPm() {
        return mHomeAirPm;
    }

    public void setmHomeAirPm(String mHomeAirPm) {
        this.mHomeAirPm = mHomeAirPm;
    }

    public String getmHomeAirCh() {
        return mHomeAirCh;
    }

    public void setmHomeAirCh(String mHomeAirCh) {
        this.mHomeAirCh = mHomeAirCh;
    }

    public String getmHomeAirAqi() {
        return mHomeAirAqi;
    }

    public void setmHomeAirAqi(String mHomeAirAqi) {
        this.mHomeAirAqi = mHomeAirAqi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mHomeAirId);
        dest.writeString(this.mHomeAirTime);
        dest.writeString(this.mHomeAirLongtitude);
        dest.writeString(this.mHomeAirlanttitude);
        dest.writeString(this.mHomeAirPlace);
        dest.writeString(this.mHomeAirProductid);
        dest.writeString(this.mHomeAirHum);
        dest.writeString(this.mHomeAirTemp);
        dest.writeString(this.mHomeAirPm);
        dest.writeString(this.mHomeAirCh);
        dest.writeString(this.mHomeAirAqi);
        dest.writeString(this.mHomeAirQuality);
    }

    /**
     * Only CREATOR calls this constructor, and it reads the strings in exactly the order
     * writeToParcel wrote them.
     */
    private HomeAirBean(Parcel in) {
        this.mHomeAirId = in.readString();
        this.mHomeAirTime = in.readString();
        this.mHomeAirLongtitude = in.readString();
        this.mHomeAirlanttitude = in.readString();
        this.mHomeAirPlace = in.readString();
        this.mHomeAirProductid = in.readString();
        this.mHomeAirHum = in.readString();
        this.mHomeAirTemp = in.readString();
        this.mHomeAirPm = in.readString();
        this.mHomeAirCh = in.readString();
        this.mHomeAirAqi = in.readString();
        this.mHomeAirQuality = in.readString();
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public HomeAirBean() {
    }


    /**
     * Required by the Parcelable contract: Android looks up this static field by name to rebuild
     * single instances and typed arrays.
     */
    public static final Parcelable.Creator<HomeAirBean> CREATOR = new Parcelable.Creator<HomeAirBean>() {
        @Override
        public HomeAirBean createFromParcel(Parcel source) {
            return new HomeAirBean(source);
        }

        @Override
        public HomeAirBean[] newArray(int size) {
            return new HomeAirBean[size];
        }
    };

    /**
     * Listener for the lowercase getHomeAirBean, which receives the list of readings or an error
     * message.
     */
    public interface getHomeAirListener {
        void getHomeAirBean(List<HomeAirBean> mlist);

        void getError(String error);
    }

    /**
     * Listener for the uppercase GetHomeAirBean, which receives one parsed reading.
     */
    public interface CheckAirResponse {
        void checkAirResponse(HomeAirBean mHomeAirBean);
        void checkAirErrorResponse(String error);
    }

    /**
     * Listener for GetCheckBean, whose success callback carries no data.
     */
    public interface CheckResponse {
        void checkResponse();
        void checkErrorResponse(String error);
    }

    /**
     * Differs from getHomeAirBean only in its first letter: this one uses the HttpGetHomeDataBase
     * address and yields a single bean. macId is sent as productid without encoding, so macId "A1"
     * and time "t" give productid=A1&time=t.
     */
    public static void GetHomeAirBean(String macId, String time,final CheckAirResponse mCheckAirResponse) {
        String httpurl = HttpAddress.HttpGetHomeDataBase + "productid=" + macId + "&time=" + time;

        Log.e("hello",httpurl);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, httpurl, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (Utility.handleSuccess(response)) {
                    HomeAirBean mHomeAirBean = Utility.getHomeAirBean(response);
                    mCheckAirResponse.checkAirResponse(mHomeAirBean);
                }else{
                    // A server-reported failure forwards the reply's own message, while a
                    // transport error gets a fixed string.
                    mCheckAirResponse.checkAirErrorResponse(Utility.getErrorMessage(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCheckAirResponse.checkAirErrorResponse("网络异常");
            }
        }
        );
        VolleyHelper.getInstance().

                addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Posts the device form with six fields; the token goes under the key device_token. All six
     * arguments are put into the map as given.
     */
    public static void GetCheckBean(String productid, String longitude, String latitude, String place, String city, String token, final CheckResponse mcheckResponse) {




        Map<String, String> params = new HashMap<String, String>();
        params.put("productid", productid);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("place", place);
        params.put("city", city);
        params.put("device_token",token);

        String httpurl = HttpAddress.HttpUploadAirBase;


        Request<JSONObject> MulPartRequest = new MultipartRequest(httpurl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (Utility.handleSuccess(response)) {
                    mcheckResponse.checkResponse();
                } else {
                    mcheckResponse.checkErrorResponse(Utility.getErrorMessage(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the other calls in this file, a transport failure is reported as the
                // VolleyError's string form rather than a fixed message, so the text can include
                // exception details.
                String err = String.valueOf(error);
                mcheckResponse.checkErrorResponse(err);
            }
        }, params);

        VolleyHelper.getInstance().

                addToRequestQueue(MulPartRequest);
    }


    /**
     * Fetches history from the chart address using the same productid/time query as
     * GetHomeAirBean. Any reply that handleSuccess rejects maps to a fixed message instead of the
     * server's text.
     */
    public static void getHomeAirBean(String macId, String time,final getHomeAirListener mgetHomeAirListener) {
        String httpurl = HttpAddress.HttpGetHomeChartBase + "productid=" + macId + "&time=" + time;

        Log.e("Tag",httpurl);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, httpurl, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (Utility.handleSuccess(response)) {
                    List<HomeAirBean> mlist = Utility.getHomeAirBeans(response);
                    mgetHomeAirListener.getHomeAirBean(mlist);
                }else{
                    mgetHomeAirListener.getError("未查找到历史数据");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mgetHomeAirListener.getError("网络异常");
            }
        }
        );
        VolleyHelper.getInstance().

                addToRequestQueue(jsonObjectRequest);

    }


}
