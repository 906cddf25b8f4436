package com.mivemex.enoplayeriptvpro.activity;

import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

/**
 * UI-thread step: network_error toast with the application context, then the progress bar goes to
 * GONE.
 */
public final class LoginActivityNetworkErrorUnavailableToastRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginActivityNetworkErrorUnavailableToastRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Toast.makeText(this.activity.getApplicationContext(), R.string.network_error, 0).show();
        this.activity.progressBar.setVisibility(8);
    }
}
