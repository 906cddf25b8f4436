/*
 * Builds a new LoadVideosCommand each time doNetworkAction is called and returns whatever its
 * execute yields; onPreExecute does nothing.
 */
package com.mivemex.enoplayeriptvpro.net;

import java.io.IOException;

import org.json.JSONException;

public class FetchVideosTask extends NetworkTask {

    private LoadVideosCommand command;

    @Override
    public void onPreExecute() {
    }

    @Override
    public Object doNetworkAction() throws IOException, JSONException {
        command = new LoadVideosCommand();
        return command.execute();
    }

}
