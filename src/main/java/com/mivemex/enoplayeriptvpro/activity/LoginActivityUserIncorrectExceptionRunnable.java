/*
 * Hides the LoginActivity progress bar first and then shows the user_incorrect string as a short
 * toast on the application context; the busy flag is cleared by the listener that posts it.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.view.View;
import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

public final class LoginActivityUserIncorrectExceptionRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginActivityUserIncorrectExceptionRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(this.activity.getApplicationContext(), R.string.user_incorrect, Toast.LENGTH_SHORT).show();
    }
}
