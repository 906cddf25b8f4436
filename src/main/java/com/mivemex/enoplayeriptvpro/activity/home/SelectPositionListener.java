/*
 * Records the tapped dialog item index into the activity's shared current_position, which save
 * listeners read later when their button is pressed.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

import android.content.DialogInterface;

public final class SelectPositionListener implements DialogInterface.OnClickListener {
    public final HomeNewActivity activity;

    public SelectPositionListener(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.current_position = i;
    }
}
