package com.mivemex.enoplayeriptvpro.activity;

import android.view.View;
import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

/**
 * Network error toast with the activity as context, then hides the progress bar.
 */
public final class LoginActivityNetworkErrorUnavailablePartToastRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginActivityNetworkErrorUnavailablePartToastRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
