package com.mivemex.enoplayeriptvpro.activity;

import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

/**
 * Hides the progress bar, shows the user_incorrect toast, and makes layNecessary visible so the
 * user can try again.
 */
public final class LoginNewActivityUserIncorrectRevealRunnable implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityUserIncorrectRevealRunnable(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.progressBar.setVisibility(8);
        Toast.makeText(this.activity.getApplicationContext(), R.string.user_incorrect, 0).show();
        this.activity.layNecessary.setVisibility(0);
    }
}
