/*
 * Posts a JSON body through Volley to an EPG endpoint whose path ends with MyApp.time_zone, and
 * hands the reply to one registered listener. Register the listener with onGetEpgResultsData
 * before calling getEpgData. The success path, the error path and a request that cannot be built
 * all call the listener, and the last two pass null.
 */
package com.mivemex.enoplayeriptvpro.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.mivemex.enoplayeriptvpro.apps.MyApp;

import org.json.JSONObject;

public class GetEpgData {

    public Context context;
    private OnGetEpgResultsListener listener;
    private int MY_SOCKET_TIMEOUT_MS = 20000;

    public GetEpgData(Context context) {
        this.context = context;
    }

    public void getEpgData(JSONObject params) {
        // Each call creates its own request queue.
        RequestQueue queue = Volley.newRequestQueue(context);

        try {
            Request<JSONObject> jsonObjReq = new JsonObjectRequest(
                    Request.Method.POST,
                    "https://epg.example/api/get_epg_data/" + MyApp.time_zone, params, response -> {


                // An exception thrown by the listener is printed, not passed on.
                try {
                    listener.onGetEpgResultsData(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }, error -> {
                // error in getting json
                listener.onGetEpgResultsData(null);
            });

            // The timeout is 20000 ms, with one retry and a backoff of 1.0, so the retry gets
            // 20000 + 20000 × 1.0 = 40000 ms.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0f));

            // Adding request to volley request queue
            queue.add(jsonObjReq);

        } catch (Exception ex) {
            listener.onGetEpgResultsData(null);
        }

    }

    public void onGetEpgResultsData(OnGetEpgResultsListener listener) {
        this.listener = listener;
    }

    public interface OnGetEpgResultsListener {
        void onGetEpgResultsData(JSONObject response);
    }

}
