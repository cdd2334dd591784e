/*
 * Carries one area's readings as strings plus two Boolean flags, lets Android pass them between
 * components through Parcel, and wraps four Volley GET requests that return such readings. Each
 * request method URL-encodes the area with getEncoder, appends it to a base address from
 * HttpAddress, queues the request on the VolleyHelper queue and returns at once, so results reach
 * the caller only later through its listener. On a reply, Utility.handleSuccess chooses between
 * handing parsed City data to the listener and calling getError, and a Volley failure calls
 * getError with the same message. writeToParcel and the Parcel constructor depend on one shared
 * field order.
 */
package com.work.citydb;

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
import java.util.List;

import org.json.JSONObject;

public class City implements Parcelable {
    /**
     * Boxed so it can hold null; writeToParcel writes it with writeValue, which records a type
     * tag, so a null id survives parceling.
     */
    private Long id;
    private String cityId;
    private String cityAqi ;
    private String cityco ;
    private String cityno ;
    private String cityo ;
    private String citypms ;
    private String citypm ;
    private String cityso ;
    private String cityweather;
    private String cityarea;
    private String cityquality ;
    private String cityrank ;
    private String cityTemperture ;
    private String cityWind ;
    private String cityTime;
    /**
     * Unlike the string fields, these two flags are parceled as single bytes, so both must be
     * non-null when writeToParcel runs, because the ternary there unboxes them.
     */
    private Boolean citylocation;
    private Boolean citychoose;
    /**
     * Arguments are assigned positionally in field order; fifteen of the eighteen parameters are
     * Strings, so a swapped pair of String arguments still compiles and lands in the wrong fields.
     */
    public City(Long id, String cityId, String cityAqi, String cityco, String cityno, String cityo, String citypms,
            String citypm, String cityso, String cityweather, String cityarea, String cityquality, String cityrank,
            String cityTemperture, String cityWind, String cityTime, Boolean citylocation, Boolean citychoose) {
        this.id = id;
        this.cityId = cityId;
        this.cityAqi = cityAqi;
        this.cityco = cityco;
        this.cityno = cityno;
        this.cityo = cityo;
        this.citypms = citypms;
        this.citypm = citypm;
        this.cityso = cityso;
        this.cityweather = cityweather;
        this.cityarea = cityarea;
        this.cityquality = cityquality;
        this.cityrank = cityrank;
        this.cityTemperture = cityTemperture;
        this.cityWind = cityWind;
        this.cityTime = cityTime;
        this.citylocation = citylocation;
        this.citychoose = citychoose;
    }
    /**
     * Leaves every field null, including the two flags, so both flags need setting before the
     * object is parceled.
     */
    public City() {
    }
    public City(Long id) {
        this.id = id;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getCityId() {
        return this.cityId;
    }
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
    public String getCityAqi() {
        return this.cityAqi;
    }
    public void setCityAqi(String cityAqi) {
        this.cityAqi = cityAqi;
    }
    public String getCityco() {
        return this.cityco;
    }
    public void setCityco(String cityco) {
        this.cityco = cityco;
    }
    public String getCityno() {
        return this.cityno;
    }
    public void setCityno(String cityno) {
        this.cityno = cityno;
    }
    public String getCityo() {
        return this.cityo;
    }
    public void setCityo(String cityo) {
        this.cityo = cityo;
    }
    public String getCitypms() {
        return this.citypms;
    }
    public void setCitypms(String citypms) {
        this.citypms = citypms;
    }
    public String getCitypm() {
        return this.citypm;
    }
    public void setCitypm(String citypm) {
        this.citypm = citypm;
    }
    public String getCityso() {
        return this.cityso;
    }
    public void setCityso(String cityso) {
        this.cityso = cityso;
    }
    public String getCityweather() {
        return this.cityweather;
    }
    public void setCityweather(String cityweather) {
        this.cityweather = cityweather;
    }
    public String getCityarea() {
        return this.cityarea;
    }
    public void setCityarea(String cityarea) {
        this.cityarea = cityarea;
    }
    public String getCityquality() {
        return this.cityquality;
    }
    public void setCityquality(String cityquality) {
        this.cityquality = cityquality;
    }
    public String getCityrank() {
        return this.cityrank;
    }
    public void setCityrank(String cityrank) {
        this.cityrank = cityrank;
    }
    public String getCityTemperture() {
        return this.cityTemperture;
    }
    public void setCityTemperture(String cityTemperture) {
        this.cityTemperture = cityTemperture;
    }
    public String getCityWind() {
        return this.cityWind;
    }
    public void setCityWind(String cityWind) {
        this.cityWind = cityWind;
    }
    public String getCityTime() {
        return this.cityTime;
    }
    public void setCityTime(String cityTime) {
        this.cityTime = cityTime;
    }
    public Boolean getCitylocation() {
        return this.citylocation;
    }
    public void setCitylocation(Boolean citylocation) {
        this.citylocation = citylocation;
    }
    public Boolean getCitychoose() {
        return this.citychoose;
    }
    public void setCitychoose(Boolean citychoose) {
        this.citychoose = citychoose;
    }
    /**
     * Returns 0 because the parcel carries only a tagged Long, strings and bytes, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Writes the fields in a fixed order that the private Parcel constructor reads back one by
     * one; Parcel stores no field names, so adding, removing or reordering a write without the
     * same change in the reader shifts every later value into the wrong field. writeString accepts
     * null, so any string field may be unset. The flags become 1 for true and 0 for false, so
     * citylocation true and citychoose false give the bytes 1 then 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.cityId);
        dest.writeString(this.cityAqi);
        dest.writeString(this.cityco);
        dest.writeString(this.cityno);
        dest.writeString(this.cityo);
        dest.writeString(this.citypms);
        dest.writeString(this.citypm);
        dest.writeString(this.cityso);
        dest.writeString(this.cityweather);
        dest.writeString(this.cityarea);
        dest.writeString(this.cityquality);
        dest.writeString(this.cityrank);
        dest.writeString(this.cityTemperture);
        dest.writeString(this.cityWind);
        dest.writeString(this.cityTime);
        dest.writeByte(this.citylocation ? (byte) 1 : (byte) 0);
        dest.writeByte(this.citychoose ?(byte) 1 : (byte) 0);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them, from the tagged Long to the
     * two flag bytes; any nonzero byte reads as true, so the bytes 1, 0 restore true, false. Being
     * private, it is reached through CREATOR.
     */
    private City(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.cityId = in.readString();
        this.cityAqi = in.readString();
        this.cityco = in.readString();
        this.cityno = in.readString();
        this.cityo = in.readString();
        this.citypms = in.readString();
        this.citypm = in.readString();
        this.cityso = in.readString();
        this.cityweather = in.readString();
        this.cityarea = in.readString();
        this.cityquality = in.readString();
        this.cityrank = in.readString();
        this.cityTemperture = in.readString();
        this.cityWind = in.readString();
        this.cityTime = in.readString();
        this.citylocation = in.readByte()!=0?true:false;
        this.citychoose = in.readByte()==0?false:true;
    }

    /**
     * Android looks up this field by the name CREATOR when rebuilding a City from a parcel, so it
     * must stay public, static and named this way; newArray lets the framework build typed arrays,
     * so size 3 gives an array of three null slots.
     */
    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    /**
     * 实现url编码
     */
    public static String getEncoder(String txString){
        String txtString = null;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch below is not
            // expected to run. Form encoding keeps letters and digits, turns a space into +, and
            // replaces other characters with one %XX escape per UTF-8 byte, so a three-byte
            // character becomes nine characters.
            txtString = URLEncoder.encode(txString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return txtString;
    }

    /**
     * Requests hourly readings for one area and hands a single City to the listener. location and
     * choose are not sent; the callback captures them and passes them to Utility.getCitys together
     * with the JSON reply. Volley calls one of the two listeners below for the request.
     */
    public static void getCityssBean(String url, final String city, final boolean location, final boolean choose, final getCityDataListener mgetdataListener){
        // For city "Xi An" this gives HttpCityAirBase followed by area=Xi+An&time=hour, so the
        // base string has to end where a query parameter can begin.
        String mUrl = HttpAddress.HttpCityAirBase+"area=" + getEncoder(city)+"&time=hour";
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.GET, mUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAGSSS....", String.valueOf(response));
                // handleSuccess judges the JSON body, so a reply that arrives over HTTP but fails
                // that test still goes to getError with the fixed message.
                if(Utility.handleSuccess(response)){
                    mgetdataListener.getAirBean(Utility.getCitys(location, choose,response));
                }else {
                    mgetdataListener.getError("网络异常");
                }
            }
        }, new Response.ErrorListener() {
            // Covers failures Volley reports itself; the caller cannot tell these from a failed
            // handleSuccess test, because both pass the same string.
            @Override
            public void onErrorResponse(VolleyError error) {
                mgetdataListener.getError("网络异常");
            }
        });
        // Queuing is the last step and the method returns before any callback runs, so callers
        // have no data when it returns.
        VolleyHelper.getInstance().addToRequestQueue(mJsonObjectRequest);
    }
    /**
     * Callback pair for getCityssBean: getAirBean receives the object built by Utility.getCitys
     * and getError receives the fixed message.
     */
    public interface getCityDataListener{
        void getAirBean(City cityBean);
        void getError(String result);
    }

    /**
     * Sends the same hourly request as getCityssBean and parses it the same way, differing only in
     * its log tag and in reporting through getDatasListener, a separate interface with matching
     * methods, so an implementation of one cannot be passed to the other method.
     */
    public static void getCitysBean(final String url, final String city, final boolean location, final boolean choose, final getDatasListener mgetdataListener) {
        String mUrl = HttpAddress.HttpCityAirBase+"area=" + getEncoder(city)+"&time=hour";
        Log.e("TAGS",mUrl);
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.GET, mUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("QualityFragment", String.valueOf(response));
                if(Utility.handleSuccess(response)){
                    mgetdataListener.getAirBean(Utility.getCitys(location,choose,response));
                }else {
                    mgetdataListener.getError("网络异常");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mgetdataListener.getError("网络异常");
            }
        });
        VolleyHelper.getInstance().addToRequestQueue(mJsonObjectRequest);
    }
    public interface getDatasListener{
        void getAirBean(City city);
        void getError(String result);
    }

    /**
     * Fetches City values for one area from the HttpGetPMChartBase address; Utility.getAirCityList
     * turns the JSON reply into the list that getCityListListener receives.
     */
    public static void getCityListBean(final String city, final String flag, final getCityListListener mgetCityListListener){
        // flag is appended without getEncoder, so it must already be URL-safe; for area "Xi An"
        // and flag "hour" the query part is area=Xi+An&time=hour.
        String httpUrl = HttpAddress.HttpGetPMChartBase+"area=" + getEncoder(city) + "&time=" + flag;
        Log.e("httpurl",httpUrl);
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.GET, httpUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if(Utility.handleSuccess(response)){
                    Log.e("TAGS",String.valueOf(response));
                    mgetCityListListener.getCityBean(Utility.getAirCityList(response));
                }else {
                    mgetCityListListener.getError("网络异常");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mgetCityListListener.getError("网络异常");
            }
        });
        VolleyHelper.getInstance().addToRequestQueue(mJsonObjectRequest);
    }
    public interface getCityListListener{
        void getCityBean(List<City> mcityList);
        void getError(String error);
    }


    /**
     * Fetches readings from the HttpGetMoreCityBase address and passes the caller's cityList with
     * the JSON reply to Utility.getDataBaseAirCityList, whose returned list goes to the listener;
     * area is encoded but flag is appended as given.
     */
    public static void getDataBaseCityBean(final String area, final List<City> cityList, String flag, final getDataBaseCityListener mgetCityListListener){
        String httpUrl = HttpAddress.HttpGetMoreCityBase+"area=" + getEncoder(area) + "&time=" + flag;
        Log.e("hello.....",httpUrl);
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(Request.Method.GET, httpUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if(Utility.handleSuccess(response)){
                    mgetCityListListener.getCityBean(Utility.getDataBaseAirCityList(cityList,response));
                }else {
                    mgetCityListListener.getError("网络异常");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mgetCityListListener.getError("网络异常");
            }
        });
        VolleyHelper.getInstance().addToRequestQueue(mJsonObjectRequest);
    }
    /**
     * Same callback shape as getCityListListener but a distinct type, so implementations of the
     * two are not interchangeable.
     */
    public interface getDataBaseCityListener{
        void getCityBean(List<City> mcityList);
        void getError(String error);
    }
}
