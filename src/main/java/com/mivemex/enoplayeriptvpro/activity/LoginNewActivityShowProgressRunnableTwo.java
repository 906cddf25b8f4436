/*
 * Makes the LoginNewActivity progress bar VISIBLE and changes nothing else; because it changes a
 * view, it must run on the UI thread.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.view.View;

/**
 * Shows the progress bar.
 */
public final class LoginNewActivityShowProgressRunnableTwo implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityShowProgressRunnableTwo(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }
}
