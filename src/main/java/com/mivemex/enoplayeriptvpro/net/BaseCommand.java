/*
 * Base for HTTP commands: the constructor keeps the server URL in urlServer and builds an Apache
 * DefaultHttpClient whose connect, socket-read and connection-manager waits all use timeOut, 60000
 * ms. Subclasses such as LoadM3UItemsCommand override execute and read urlServer.
 */
package com.mivemex.enoplayeriptvpro.net;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;

public class BaseCommand {
    public String urlServer;
    public HttpClient client;
    private Integer timeOut = 60000;

    public BaseCommand(String url, ArrayList<NameValuePair> params) {
        client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), timeOut);
        HttpConnectionParams.setSoTimeout(client.getParams(), timeOut);
        ConnManagerParams.setTimeout(client.getParams(), timeOut);

        this.urlServer = url;
    }

    /**
     * Subclasses replace this; the base version gives null.
     */
    public Object execute() throws IOException, JSONException {
        return null;
    }

}
