/*
 * Runs a new LoadSeasonCommand each time doNetworkAction is called and returns its season list;
 * onPreExecute does nothing.
 */
package com.mivemex.enoplayeriptvpro.net;

import java.io.IOException;

import org.json.JSONException;

public class FetchSeasonTask extends NetworkTask {
    private LoadSeasonCommand command;

    @Override
    public void onPreExecute() {
    }

    @Override
    public Object doNetworkAction() throws IOException, JSONException {
        command = new LoadSeasonCommand();
        return command.execute();
    }

}
