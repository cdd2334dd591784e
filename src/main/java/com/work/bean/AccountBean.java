/*
 * Sends account requests (login, registration, password change, verification code) through
 * VolleyHelper's queue and reports each outcome to a caller-supplied listener. Each method packs
 * its arguments into a form parameter map, wraps it in a MultipartRequest and enqueues it; the
 * response listener checks Utility.handleSuccess and routes either to the success callback or to
 * the error callback with the server's message. Transport failures always yield the same fixed
 * network-error text instead of the VolleyError details.
 */
package com.work.bean;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.work.easyutil.HttpAddress;
import com.work.easyutil.MultipartRequest;
import com.work.easyutil.Utility;
import com.work.easyutil.VolleyHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountBean {

    //用户登陆
    public static void GetLoginBean(String account, String pass, String deviceToken, final getAccountBeanListener mgetdataListener) {
        // The keys phone, pwd and device_token are the form field names sent with the request.
        Map<String,String> params = new HashMap<String, String>();
        params.put("phone",account);
        params.put("pwd",pass);
        params.put("device_token",deviceToken);
        String httpurl = HttpAddress.HttpGetLoginBase;
        Request<JSONObject> request = new MultipartRequest(httpurl,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Tags", String.valueOf(response));
                        // On success the response is handed to Utility.handlerStore before the
                        // listener fires, so whatever it stores is already in place when
                        // getReponse runs.
                        if (Utility.handleSuccess(response)){
                            Utility.handlerStore(response);
                            mgetdataListener.getReponse();
                        }else{
                            // A response that fails handleSuccess is not a transport error; the
                            // listener gets the message Utility.getErrorMessage extracts from the
                            // body.
                            mgetdataListener.getErrorResponse(Utility.getErrorMessage(response));
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // No usable response arrived, so the error detail is discarded and a fixed
                // network-error message is reported.
                String errorMessage = "网络异常";
                mgetdataListener.getErrorResponse(errorMessage);
            }
        },params);
        VolleyHelper.getInstance().addToRequestQueue(request);
    }

    //用户注册
    public static void GetRegisterBean(String nickName, String phonenum, String pass, String deviceToken, final getAccountBeanListener accountResponse) {
        Map<String,String> params = new HashMap<String, String>();
        params.put("name",nickName);
        params.put("phone",phonenum);
        params.put("pwd",pass);
        params.put("device_token",deviceToken);
        String httpurl = HttpAddress.HttpGetRegisterBase;
        Request<JSONObject> request = new MultipartRequest(httpurl,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Tags", String.valueOf(response));
                        // Same flow as login: the response goes through the same handlerStore step
                        // before the listener is notified.
                        if (Utility.handleSuccess(response)){
                            Utility.handlerStore(response);
                            accountResponse.getReponse();
                        }else{
                            accountResponse.getErrorResponse(Utility.getErrorMessage(response));
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = "网络异常";
                accountResponse.getErrorResponse(errorMessage);
            }
        },params);
        VolleyHelper.getInstance().addToRequestQueue(request);
    }

    //修改密码
    public static void GetRenewPass(String phone, String pass, final getAccountBeanListener mgetdataListener) {
        Map<String,String> params = new HashMap<String, String>();
        params.put("phone",phone);
        params.put("pwd",pass);

        String httpurl = HttpAddress.HttpGetRenewBase;
        Request<JSONObject> request = new MultipartRequest(httpurl,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // Unlike login and registration, a successful password change stores
                        // nothing; the listener is told only that it succeeded.
                        if (Utility.handleSuccess(response)){
                            mgetdataListener.getReponse();
                        }else{
                            mgetdataListener.getErrorResponse(Utility.getErrorMessage(response));
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = "网络异常";
                mgetdataListener.getErrorResponse(errorMessage);
            }
        },params);
        VolleyHelper.getInstance().addToRequestQueue(request);
    }

    //获取验证码
    public static void GetCheckBean(String phonenum, String type, final getCodeListener codeResponse) {
        Map<String,String> params = new HashMap<String, String>();
        params.put("phone",phonenum);
        // type is forwarded unchanged; this method does not check its value.
        params.put("type",type);
        String httpurl = HttpAddress.HttpGetRegisterCodeBase;
        Log.e("TAGS",httpurl);
        Request<JSONObject> request = new MultipartRequest(httpurl,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Tags", String.valueOf(response));
                        if (Utility.handleSuccess(response)){
                            // The code extracted by Utility.getCodeString is passed to the caller,
                            // so the client receives the verification code value taken from the
                            // response.
                            codeResponse.getReponse(Utility.getCodeString(response));
                        }else{
                            codeResponse.getErrorResponse(Utility.getErrorMessage(response));
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = "网络异常";
                codeResponse.getErrorResponse(errorMessage);
            }
        },params);
        VolleyHelper.getInstance().addToRequestQueue(request);
    }

    //登陆以及注册的回调方法
    public interface getAccountBeanListener{
        /**
         * Shared by login, registration and password change; success carries no data and is
         * signalled only by the call itself.
         */
        void getReponse();
        void getErrorResponse(String error);
    }

    //获取验证码的回调
    public interface getCodeListener {
        /**
         * Used only by GetCheckBean; success carries the code string taken from the response.
         */
        void getReponse(String code);
        void getErrorResponse(String error);
    }


}
