package com.mivemex.enoplayeriptvpro.activity;

/**
 * Shows the progress bar (0 is VISIBLE); it touches a view, so it must run on the UI thread.
 */
public final class LoginNewActivityShowProgressRunnable implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityShowProgressRunnable(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.progressBar.setVisibility(0);
    }
}
