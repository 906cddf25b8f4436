/*
 * Shows network_error as a short toast built on the application context rather than the activity,
 * then sets the LoginActivity progress bar to GONE; it changes views, so it needs the UI thread.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.view.View;
import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

public final class LoginActivityNetworkErrorUnavailableToastRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginActivityNetworkErrorUnavailableToastRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity.getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
