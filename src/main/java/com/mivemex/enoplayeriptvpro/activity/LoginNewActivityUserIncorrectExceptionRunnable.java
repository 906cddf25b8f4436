/*
 * Hides the LoginNewActivity progress bar first, then shows user_incorrect as a short toast on the
 * application context; unlike the reveal variant, it leaves layNecessary hidden or shown as it
 * was.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.view.View;
import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

public final class LoginNewActivityUserIncorrectExceptionRunnable implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityUserIncorrectExceptionRunnable(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(this.activity.getApplicationContext(), R.string.user_incorrect, Toast.LENGTH_SHORT).show();
    }
}
