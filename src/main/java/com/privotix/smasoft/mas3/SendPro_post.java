/*
 * Volley POST request to a fixed endpoint. It sends title and num_sys as form fields, which the
 * constructor stores in the map that getParams returns, and it delivers the response body to the
 * given listener.
 */
package com.privotix.smasoft.mas3;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class SendPro_post extends StringRequest {

    private static final  String url="http://www.server.example/app/api.php?fun=sma1";
    private Map<String,String> MapData;

    public SendPro_post(String title,String num_sys,Response.Listener<String> listener) {
        super(Request.Method.POST,url, listener, null);
        MapData=new HashMap<>();
        MapData.put("title",title);
        MapData.put("num_sys",num_sys);
    }

    @Override
    public Map<String, String> getParams() {
        return MapData;
    }
}
