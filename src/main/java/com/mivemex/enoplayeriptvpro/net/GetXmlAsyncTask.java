/*
 * Downloads a URL to a local file on an AsyncTask worker thread and reports the result to one
 * listener, together with the request code given at construction. doInBackground streams the body
 * to the file in 1024-byte chunks and returns "success", or null on any IOException. onPostExecute
 * passes that on, so the listener must be set through onGetXmlResultsData before the task
 * finishes.
 */
package com.mivemex.enoplayeriptvpro.net;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetXmlAsyncTask extends AsyncTask {

    private OnGetXmlResultsListener listener;
    private Context context;
    private int request_code;

    public GetXmlAsyncTask(Context context, int request_code) {
        this.context = context;
        this.request_code = request_code;
    }

    @Override
    public void onPreExecute() {
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public Object doInBackground(Object[] uri) {
        // The cast needs the caller to pass a String[] as the argument array. Index 0 is the
        // source URL and index 1 is the target file path, which is also logged.
        String[] str = (String[]) uri;
        String path = null;

        Log.e("URL", str[1]);

        try {
            URL url = new URL(str[0]);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            InputStream inputStream = urlConnection.getInputStream();

            byte[] buffer = new byte[1024];
            int bufferLength;

            // FileOutputStream creates the file or truncates an existing one.
            OutputStream output = new BufferedOutputStream(new FileOutputStream(str[1]));

            while ((bufferLength = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, bufferLength);
            }

            output.close();
            inputStream.close();
            urlConnection.disconnect();

            return "success";
        } catch (IOException e) {
            // path still holds null, so any failure reports null.
            return path;
        }
    }

    @Override
    public void onPostExecute(Object o) {
        String result = (String) o;
        listener.onGetXmlResultsData(result, request_code);
    }

    public void onGetXmlResultsData(OnGetXmlResultsListener listener) {
        this.listener = listener;
    }

    public interface OnGetXmlResultsListener {
        void onGetXmlResultsData(String response, int request_code);
    }
}
