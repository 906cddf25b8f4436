package com.mivemex.enoplayeriptvpro.activity;

import android.view.View;

/**
 * Shows the progress bar; this must run on the UI thread.
 */
public final class LoginActivityShowProgressRunnableTwo implements Runnable {
    public final LoginActivity activity;

    public LoginActivityShowProgressRunnableTwo(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }
}
