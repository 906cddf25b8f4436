/*
 * Sets the progress bar to GONE, then shows user_incorrect as a short toast on the application
 * context; it neither reads nor clears the busy flag.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.view.View;
import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

public final class LoginActivityUserIncorrectRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginActivityUserIncorrectRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(this.activity.getApplicationContext(), R.string.user_incorrect, Toast.LENGTH_SHORT).show();
    }
}
