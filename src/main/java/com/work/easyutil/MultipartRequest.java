/*
 * Sends a POST through Volley with the caller's map as its parameters and turns the reply into a
 * JSONObject. Volley calls getParams to build the body and parseNetworkResponse to decode the
 * bytes, and passes a successful result to deliverResponse, which hands it to the stored listener.
 */
package com.work.easyutil;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类名称：MultipartRequest
 */
public class MultipartRequest extends Request<JSONObject>{
    private Response.Listener<JSONObject> mListener;
    private Map<String, String> mMap;

    /**
     * 
     * @param url
     * @param listener
     * @param errorListener
     * @param map
     */
    public MultipartRequest(String url, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener, Map<String, String> map) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mMap = map;
    } 
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returns the caller's map itself, not a copy, as the form parameters.
        return mMap;
    }
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> result;
        try {
            // Decodes the body with the charset named in the response headers; Volley's parser
            // supplies its own default when none is named.
            String str = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            result = Response.success(new JSONObject(str), 
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both a decoding failure and a JSON failure go to the error listener as a ParseError
            // instead of being thrown.
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }

    
    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }

}
