/*
 * Shows only the user_incorrect short toast on the application context; progress bar visibility
 * and layNecessary are left unchanged.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

public final class LoginNewActivityUserIncorrectUnavailableRunnable implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityUserIncorrectUnavailableRunnable(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity.getApplicationContext(), R.string.user_incorrect, Toast.LENGTH_SHORT).show();
    }
}
