package com.mivemex.enoplayeriptvpro.activity;

/**
 * Posted by LoginActivityNetworkErrorTaskListener: clears the busy flag, then posts
 * LoginActivityNetworkErrorTaskToastRunnable (network_error toast, progress bar GONE).
 */
public final class LoginActivityNetworkErrorTask implements Runnable {
    public final LoginActivity activity;

    public LoginActivityNetworkErrorTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginActivity.setBusy(false);
        // The listener already posts this task to the UI thread, so runOnUiThread runs the toast
        // runnable at once instead of queuing it.
        this.activity.runOnUiThread(new LoginActivityNetworkErrorTaskToastRunnable(this));
    }
}
