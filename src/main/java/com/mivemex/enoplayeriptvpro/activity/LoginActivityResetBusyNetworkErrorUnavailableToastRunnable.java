package com.mivemex.enoplayeriptvpro.activity;

import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

/**
 * Network error toast with the application context, then hides the progress bar (8 is GONE).
 */
public final class LoginActivityResetBusyNetworkErrorUnavailableToastRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginActivityResetBusyNetworkErrorUnavailableToastRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Toast.makeText(this.activity.getApplicationContext(), R.string.network_error, 0).show();
        this.activity.progressBar.setVisibility(8);
    }
}
