package com.mivemex.enoplayeriptvpro.activity;

import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

/**
 * Shows the network_error toast and hides the progress bar; the toast uses the activity as
 * context.
 */
public final class LoginActivityBusyResetErrorToastRunnableB implements Runnable {
    public final LoginActivity activity;

    public LoginActivityBusyResetErrorToastRunnableB(LoginActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, R.string.network_error, 0).show();
        this.activity.progressBar.setVisibility(8);
    }
}
