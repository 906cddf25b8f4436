package com.mivemex.enoplayeriptvpro.activity;

/**
 * Posted by LoginNewActivity7NetworkUnavailableListener: clears the busy flag, then posts
 * LoginNewActivity7NetworkErrorRunnable (network_error toast, progress bar GONE).
 */
public final class LoginNewActivityNetworkErrorTaskTwo implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityNetworkErrorTaskTwo(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginNewActivity.setBusy(false);
        this.activity.runOnUiThread(new LoginNewActivity7NetworkErrorRunnable(this));
    }
}
