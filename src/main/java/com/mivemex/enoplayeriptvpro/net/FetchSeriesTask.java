/*
 * Runs a new LoadSeriesCommand each time doNetworkAction is called and returns its list of series;
 * onPreExecute does nothing.
 */
package com.mivemex.enoplayeriptvpro.net;

import java.io.IOException;

import org.json.JSONException;

public class FetchSeriesTask extends NetworkTask {

    private LoadSeriesCommand command;

    @Override
    public void onPreExecute() {
    }

    @Override
    public Object doNetworkAction() throws IOException, JSONException {
        command = new LoadSeriesCommand();
        return command.execute();
    }

}
