package com.mivemex.enoplayeriptvpro.activity;

/**
 * Posted by LoginNewActivity6NetworkUnavailableListener: clears the busy flag, then posts
 * LoginNewActivity6NetworkErrorRunnable (network_error toast, progress bar GONE).
 */
public final class LoginNewActivityNetworkErrorTask implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityNetworkErrorTask(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginNewActivity.setBusy(false);
        this.activity.runOnUiThread(new LoginNewActivity6NetworkErrorRunnable(this));
    }
}
