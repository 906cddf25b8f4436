package com.mivemex.enoplayeriptvpro.activity;

import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

/**
 * Hides the progress bar, shows a long (1) account_expired toast, then makes layNecessary visible
 * again.
 */
public final class LoginNewActivityAccountExpiredRunnable implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityAccountExpiredRunnable(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.progressBar.setVisibility(8);
        Toast.makeText(this.activity.getApplicationContext(), R.string.account_expired, 1).show();
        // 0 is VISIBLE, so layNecessary shows again after the failure.
        this.activity.layNecessary.setVisibility(0);
    }
}
