/*
 * LoginNewActivity counterpart of the account-expired runnable: it hides the progress bar, shows
 * account_expired as a long toast on the application context, and also makes layNecessary visible;
 * every step changes a view, so it needs the UI thread.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.view.View;
import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

public final class LoginNewActivityAccountExpiredRunnable implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityAccountExpiredRunnable(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(this.activity.getApplicationContext(), R.string.account_expired, Toast.LENGTH_LONG).show();
        // layNecessary shows again after the failure.
        this.activity.layNecessary.setVisibility(View.VISIBLE);
    }
}
