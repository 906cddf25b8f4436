/*
 * Makes the LoginActivity progress bar VISIBLE; it changes a view, so it has to be run on the UI
 * thread, for example through the activity's runOnUiThread.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.view.View;

public final class LoginActivityShowProgressRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginActivityShowProgressRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }
}
