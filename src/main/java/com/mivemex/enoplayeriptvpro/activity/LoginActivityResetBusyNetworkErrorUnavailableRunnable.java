/*
 * Resets LoginActivity's static busy flag, then hands the toast runnable to runOnUiThread; this
 * runnable is itself posted to the UI thread, so the toast runnable executes immediately
 * afterwards.
 */
package com.mivemex.enoplayeriptvpro.activity;

public final class LoginActivityResetBusyNetworkErrorUnavailableRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginActivityResetBusyNetworkErrorUnavailableRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginActivity.setBusy(false);
        this.activity.runOnUiThread(new LoginActivityResetBusyNetworkErrorUnavailableToastRunnable(this.activity));
    }
}
