package com.mivemex.enoplayeriptvpro.activity;

import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

/**
 * Shows a short network_error toast with the activity as context, then sets the progress bar to
 * GONE.
 */
public final class LoginActivityBusyResetErrorToastRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginActivityBusyResetErrorToastRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Toast.makeText(this.activity, R.string.network_error, 0).show();
        this.activity.progressBar.setVisibility(8);
    }
}
