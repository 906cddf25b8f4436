/*
 * Dialog button handler that switches playlist: it closes the dialog, resolves the server for
 * current_position, saves that index and restarts at the login screen.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.mivemex.enoplayeriptvpro.activity.LoginNewActivity;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.FirstServer;
import com.mivemex.enoplayeriptvpro.apps.MyApp;

public final class ServerSelectListener implements DialogInterface.OnClickListener {
    public final HomeNewActivity activity;

    public ServerSelectListener(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        MyApp.firstServer = FirstServer.find(this.activity.current_position);
        // The index is saved as a String under the current-playlist key, unlike the int values the
        // other listeners save.
        MyApp.instance.getPreference().put(Constants.getCurrentPlayList(), String.valueOf(this.activity.current_position));
        this.activity.startActivity(new Intent(this.activity, LoginNewActivity.class));
        // Finishing here drops the home activity from the back stack, so leaving login does not
        // return to it.
        this.activity.finish();
    }
}
