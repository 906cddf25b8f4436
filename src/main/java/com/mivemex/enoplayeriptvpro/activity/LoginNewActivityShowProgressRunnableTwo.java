package com.mivemex.enoplayeriptvpro.activity;

/**
 * Shows the progress bar; 0 is VISIBLE.
 */
public final class LoginNewActivityShowProgressRunnableTwo implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityShowProgressRunnableTwo(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.progressBar.setVisibility(0);
    }
}
