package com.mivemex.enoplayeriptvpro.activity;

import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

/**
 * Network error toast with the activity as context, then hides the progress bar (8 is GONE).
 */
public final class LoginActivityNetworkErrorUnavailablePartToastRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginActivityNetworkErrorUnavailablePartToastRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Toast.makeText(this.activity, R.string.network_error, 0).show();
        this.activity.progressBar.setVisibility(8);
    }
}
