/*
 * Shows add_correct_alert as a short toast with the activity as context and makes layNecessary
 * VISIBLE; unlike the LoginActivity version, it also changes that view.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.view.View;
import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

public final class LoginNewActivityAddCorrectRevealRunnable implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityAddCorrectRevealRunnable(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity, R.string.add_correct_alert, Toast.LENGTH_SHORT).show();
        this.activity.layNecessary.setVisibility(View.VISIBLE);
    }
}
