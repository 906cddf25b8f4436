/*
 * Dialog button handler that saves the activity's current_position under the internal-player
 * preference key when it is pressed.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

import android.content.DialogInterface;

import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;

public final class InternalPlayerSaveListener implements DialogInterface.OnClickListener {
    public final HomeNewActivity activity;

    public InternalPlayerSaveListener(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The index comes from the shared field rather than the button argument i, so the picked
        // item must already be recorded.
        MyApp.instance.getPreference().put(Constants.getInternalPlayer(), this.activity.current_position);
    }
}
