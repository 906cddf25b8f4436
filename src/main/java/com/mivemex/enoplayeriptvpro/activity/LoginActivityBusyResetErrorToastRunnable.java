/*
 * Shows the network_error string as a short toast with the activity as context, then sets the
 * progress bar to GONE; both steps change the UI, so this must run on the UI thread.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.view.View;
import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

public final class LoginActivityBusyResetErrorToastRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginActivityBusyResetErrorToastRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
