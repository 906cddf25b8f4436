/*
 * Unlike the busy-reset runnables, this hands off the toast first; on the UI thread runOnUiThread
 * runs it at once, so the toast shows before setBusy(false).
 */
package com.mivemex.enoplayeriptvpro.activity;

public final class LoginActivityNetworkErrorThenResetRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginActivityNetworkErrorThenResetRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new LoginActivityNetworkErrorThenResetToastRunnable(this.activity));
        LoginActivity.setBusy(false);
    }
}
