package com.mivemex.enoplayeriptvpro.activity;

/**
 * Posted by LoginActivityNetworkErrorTaskTwoListener: clears the busy flag, then posts
 * LoginActivityNetworkErrorTaskTwoToastRunnable (network_error toast, progress bar GONE).
 */
public final class LoginActivityNetworkErrorTaskTwo implements Runnable {
    public final LoginActivity activity;

    public LoginActivityNetworkErrorTaskTwo(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginActivity.setBusy(false);
        // This run is already on the UI thread, so runOnUiThread runs the toast runnable
        // immediately rather than queuing it.
        this.activity.runOnUiThread(new LoginActivityNetworkErrorTaskTwoToastRunnable(this));
    }
}
