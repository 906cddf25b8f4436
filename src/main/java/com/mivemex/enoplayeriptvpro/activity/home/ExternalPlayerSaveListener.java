/*
 * Dialog button handler that saves the activity's current_position under the external-player
 * preference key when it is pressed.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

import android.content.DialogInterface;

import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;

public final class ExternalPlayerSaveListener implements DialogInterface.OnClickListener {
    public final HomeNewActivity activity;

    public ExternalPlayerSaveListener(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The value saved is whatever current_position holds at click time, so an item listener
        // must record the choice there first.
        MyApp.instance.getPreference().put(Constants.getExternalPlayer(), this.activity.current_position);
    }
}
