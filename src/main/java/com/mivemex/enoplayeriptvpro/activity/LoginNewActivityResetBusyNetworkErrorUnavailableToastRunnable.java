package com.mivemex.enoplayeriptvpro.activity;

import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

/**
 * Network error toast with the application context, then hides the progress bar with GONE.
 */
public final class LoginNewActivityResetBusyNetworkErrorUnavailableToastRunnable implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityResetBusyNetworkErrorUnavailableToastRunnable(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Toast.makeText(this.activity.getApplicationContext(), R.string.network_error, 0).show();
        this.activity.progressBar.setVisibility(8);
    }
}
