package com.mivemex.enoplayeriptvpro.activity;

import android.view.View;

/**
 * Shows the progress bar; it touches a view, so it must run on the UI thread.
 */
public final class LoginNewActivityShowProgressRunnable implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityShowProgressRunnable(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }
}
