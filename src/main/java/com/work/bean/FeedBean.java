/*
 * Submits a feedback entry, made of a description plus contact details, to the server as a
 * multipart form and reports the outcome through getFeedBeanListener. GetFeedBean keeps no state:
 * the form fields travel in a map handed to MultipartRequest, and a successful reply carries no
 * data back to the caller.
 */
package com.work.bean;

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

public class FeedBean {

    public FeedBean() {

    }

    public interface getFeedBeanListener {
        void getReponse();

        void getErrorResponse(String error);
    }

    public static void GetFeedBean(String describe, String contact, final getFeedBeanListener mgetdataListener) {


        // The map keys become the posted field names, and the arguments are stored as given.
        Map<String, String> params = new HashMap<String, String>();
        params.put("describe", describe);
        params.put("contact", contact);

        String httpurl = HttpAddress.HttpGetFeedBase;


        Request<JSONObject> MulPartRequest = new MultipartRequest(httpurl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (Utility.handleSuccess(response)) {
                    mgetdataListener.getReponse();
                } else {
                    // A server-side rejection forwards the server's own message from
                    // Utility.getErrorMessage. The error listener below uses a fixed string
                    // instead.
                    mgetdataListener.getErrorResponse(Utility.getErrorMessage(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String err = "网络异常";
                mgetdataListener.getErrorResponse(err);
            }
        }, params);

        VolleyHelper.getInstance().

                addToRequestQueue(MulPartRequest);

    }

}
