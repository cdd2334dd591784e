/*
 * Holds one question-and-answer entry (id, question, answer) and fetches a page of such entries
 * from the server. GetDoutBean builds a GET URL from the page index and size and queues a JSON
 * request on the shared VolleyHelper queue. Results come back later through getDoutBeanListener:
 * the parsed entries on success, or a fixed message otherwise.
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

public class DoutBean {

    private String doutId;
    private String doutQuestion;
    private String doutAnswer;

    public DoutBean() {

    }

    /**
     * Callback for GetDoutBean: getReponse receives the list built by Utility.getDoutList, and
     * getErrorResponse receives a message string.
     */
    public interface getDoutBeanListener {
        void getReponse(List<DoutBean> mlist);
        void getErrorResponse(String error);
    }

    public String getDoutId() {
        return doutId;
    }

    public void setDoutId(String doutId) {
        this.doutId = doutId;
    }

    public String getDoutQuestion() {
        return doutQuestion;
    }

    public void setDoutQuestion(String doutQuestion) {
        this.doutQuestion = doutQuestion;
    }

    public String getDoutAnswer() {
        return doutAnswer;
    }

    public void setDoutAnswer(String doutAnswer) {
        this.doutAnswer = doutAnswer;
    }

    public static void GetDoutBean(String startpage, String pagesize, final getDoutBeanListener mgetdataListener) {

        // The page arguments are concatenated without URL encoding, so they must already be
        // URL-safe; for example, startpage "1" and pagesize "10" give page_index=1&page_size=10
        // after the base address.
        String httpurl = HttpAddress.HttpGetDoutBase + "page_index=" + startpage + "&page_size=" + pagesize;
        Log.e("Tag", httpurl);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, httpurl, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAGSSS....", String.valueOf(response));
                // A reply that Utility.handleSuccess rejects gets the same fixed message as a
                // transport failure, so the listener cannot tell the two cases apart.
                if (Utility.handleSuccess(response)) {
                    mgetdataListener.getReponse(Utility.getDoutList(response));
                } else {
                    mgetdataListener.getErrorResponse("网络异常");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mgetdataListener.getErrorResponse("网络异常");
            }
        }
        );
        // GetDoutBean returns as soon as the request is queued, before any callback runs.
        VolleyHelper.getInstance().addToRequestQueue(jsonObjectRequest);
    }

}
