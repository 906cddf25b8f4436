package com.mivemex.enoplayeriptvpro.activity;

import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

/**
 * Shows only the user_incorrect toast; the progress bar is left as it is.
 */
public final class LoginActivityUserIncorrectToastRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginActivityUserIncorrectToastRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Uses the application context; 0 is a short toast.
        Toast.makeText(this.activity.getApplicationContext(), R.string.user_incorrect, 0).show();
    }
}
