/*
 * Keeps the server URL and parameter list from its constructor and, each time doNetworkAction
 * runs, hands them to a new LoadM3UItemsCommand and returns the M3U items it loads.
 */
package com.mivemex.enoplayeriptvpro.net;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;

public class FetchM3uItemsTask extends NetworkTask {

    private LoadM3UItemsCommand command;
    private String urlServer;
    private ArrayList<NameValuePair> params;

    public FetchM3uItemsTask(String url, ArrayList<NameValuePair> params) {
        urlServer = url;
        this.params = params;
    }

    @Override
    public Object doNetworkAction() throws IOException, JSONException {
        command = new LoadM3UItemsCommand(urlServer, params);
        return command.execute();
    }
}
