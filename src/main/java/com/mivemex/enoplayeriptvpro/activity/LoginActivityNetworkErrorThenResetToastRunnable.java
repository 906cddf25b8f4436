package com.mivemex.enoplayeriptvpro.activity;

import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

/**
 * Network error toast with the application context, then the progress bar goes to GONE (8).
 */
public final class LoginActivityNetworkErrorThenResetToastRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginActivityNetworkErrorThenResetToastRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Toast.makeText(this.activity.getApplicationContext(), R.string.network_error, 0).show();
        this.activity.progressBar.setVisibility(8);
    }
}
