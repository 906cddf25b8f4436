/*
 * Runnable that shows the add_correct_alert string as a short toast with the activity as context;
 * it does not touch the progress bar or the busy flag.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

public final class LoginActivityAddCorrectRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginActivityAddCorrectRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity, R.string.add_correct_alert, Toast.LENGTH_SHORT).show();
    }
}
