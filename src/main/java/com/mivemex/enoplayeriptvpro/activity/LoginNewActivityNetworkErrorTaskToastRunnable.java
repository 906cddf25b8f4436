/*
 * Runnable owned by a LoginNewActivityNetworkErrorTask; it reaches the activity through the
 * owner's activity field, shows network_error as a short toast on the application context, then
 * sets the progress bar to GONE.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.view.View;
import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

public final class LoginNewActivityNetworkErrorTaskToastRunnable implements Runnable {
    public final LoginNewActivityNetworkErrorTask owner;

    public LoginNewActivityNetworkErrorTaskToastRunnable(LoginNewActivityNetworkErrorTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Toast.makeText(this.owner.activity.getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
        this.owner.activity.progressBar.setVisibility(View.GONE);
    }
}
