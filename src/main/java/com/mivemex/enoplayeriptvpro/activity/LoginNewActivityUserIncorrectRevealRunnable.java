/*
 * Handles a rejected login on LoginNewActivity: it hides the progress bar, shows user_incorrect as
 * a short toast on the application context, then makes layNecessary VISIBLE; it does not touch the
 * busy flag.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.view.View;
import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

public final class LoginNewActivityUserIncorrectRevealRunnable implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityUserIncorrectRevealRunnable(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(this.activity.getApplicationContext(), R.string.user_incorrect, Toast.LENGTH_SHORT).show();
        this.activity.layNecessary.setVisibility(View.VISIBLE);
    }
}
