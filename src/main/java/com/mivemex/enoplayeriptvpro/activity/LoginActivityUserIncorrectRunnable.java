package com.mivemex.enoplayeriptvpro.activity;

import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

/**
 * Hides the login progress bar, then shows the user_incorrect toast; must run on the UI thread
 * because it touches views.
 */
public final class LoginActivityUserIncorrectRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginActivityUserIncorrectRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 8 is View.GONE.
        this.activity.progressBar.setVisibility(8);
        Toast.makeText(this.activity.getApplicationContext(), R.string.user_incorrect, 0).show();
    }
}
