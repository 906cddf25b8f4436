package com.mivemex.enoplayeriptvpro.activity;

/**
 * Shows the login progress bar; it touches a view, so it runs on the UI thread.
 */
public final class LoginActivityShowProgressRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginActivityShowProgressRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 0 is View.VISIBLE.
        this.activity.progressBar.setVisibility(0);
    }
}
