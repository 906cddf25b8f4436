/*
 * Shows only the user_incorrect short toast; unlike the other user-incorrect runnables, it leaves
 * the progress bar's visibility unchanged.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

public final class LoginActivityUserIncorrectToastRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginActivityUserIncorrectToastRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Uses the application context.
        Toast.makeText(this.activity.getApplicationContext(), R.string.user_incorrect, Toast.LENGTH_SHORT).show();
    }
}
