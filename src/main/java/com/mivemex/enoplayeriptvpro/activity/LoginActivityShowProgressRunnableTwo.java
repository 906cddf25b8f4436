package com.mivemex.enoplayeriptvpro.activity;

/**
 * Shows the progress bar (0 is VISIBLE); this must run on the UI thread.
 */
public final class LoginActivityShowProgressRunnableTwo implements Runnable {
    public final LoginActivity activity;

    public LoginActivityShowProgressRunnableTwo(LoginActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.progressBar.setVisibility(0);
    }
}
