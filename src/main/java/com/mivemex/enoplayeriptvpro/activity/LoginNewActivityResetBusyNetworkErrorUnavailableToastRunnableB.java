/*
 * Shows network_error as a short toast built on the application context rather than the activity,
 * then sets the LoginNewActivity progress bar to GONE; layNecessary stays as it is.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.view.View;
import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

public final class LoginNewActivityResetBusyNetworkErrorUnavailableToastRunnableB implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityResetBusyNetworkErrorUnavailableToastRunnableB(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity.getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
