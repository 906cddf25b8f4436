package com.mivemex.enoplayeriptvpro.activity;

/**
 * Posted by LoginActivity7NetworkUnavailableListener: clears the busy flag, then posts
 * LoginActivity7NetworkErrorRunnable (network_error toast, progress bar GONE).
 */
public final class LoginActivityNetworkErrorTaskTwo implements Runnable {
    public final LoginActivity activity;

    public LoginActivityNetworkErrorTaskTwo(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginActivity.setBusy(false);
        this.activity.runOnUiThread(new LoginActivity7NetworkErrorRunnable(this));
    }
}
