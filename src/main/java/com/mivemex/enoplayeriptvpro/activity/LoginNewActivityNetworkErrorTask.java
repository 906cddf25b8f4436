package com.mivemex.enoplayeriptvpro.activity;

/**
 * Posted by LoginNewActivityNetworkErrorTaskListener: clears the busy flag, then posts
 * LoginNewActivityNetworkErrorTaskToastRunnable (network_error toast, progress bar GONE).
 */
public final class LoginNewActivityNetworkErrorTask implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityNetworkErrorTask(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // setBusy is static, so this clears the flag for LoginNewActivity as a class, not for this
        // instance.
        LoginNewActivity.setBusy(false);
        this.activity.runOnUiThread(new LoginNewActivityNetworkErrorTaskToastRunnable(this));
    }
}
