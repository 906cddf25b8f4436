/*
 * Runs a new LoadChannelsCommand each time doNetworkAction is called and returns its category
 * list; onPreExecute is overridden to do nothing.
 */
package com.mivemex.enoplayeriptvpro.net;

import java.io.IOException;

import org.json.JSONException;

public class FetchChannelsTask extends NetworkTask {

    private LoadChannelsCommand command;

    @Override
    public void onPreExecute() {
    }

    @Override
    public Object doNetworkAction() throws IOException, JSONException {
        command = new LoadChannelsCommand();
        return command.execute();
    }
}
