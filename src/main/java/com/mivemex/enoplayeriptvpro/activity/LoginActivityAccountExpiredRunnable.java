package com.mivemex.enoplayeriptvpro.activity;

import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

/**
 * Hides the progress bar, then shows the account_expired toast.
 */
public final class LoginActivityAccountExpiredRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginActivityAccountExpiredRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.progressBar.setVisibility(8);
        // 1 is Toast.LENGTH_LONG, so this message stays longer than the others.
        Toast.makeText(this.activity.getApplicationContext(), R.string.account_expired, 1).show();
    }
}
