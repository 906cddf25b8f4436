/*
 * Runnable that hides the LoginActivity progress bar and then shows the account_expired string as
 * a long toast, built on the application context rather than on the activity itself.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.view.View;
import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

public final class LoginActivityAccountExpiredRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginActivityAccountExpiredRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(this.activity.getApplicationContext(), R.string.account_expired, Toast.LENGTH_LONG).show();
    }
}
