/*
 * Resets LoginNewActivity's static busy flag, then hands the toast runnable to runOnUiThread; this
 * runnable is itself posted to the UI thread, so the toast runnable executes immediately
 * afterwards.
 */
package com.mivemex.enoplayeriptvpro.activity;

public final class LoginNewActivityResetBusyNetworkErrorUnavailableRunnable implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityResetBusyNetworkErrorUnavailableRunnable(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginNewActivity.setBusy(false);
        this.activity.runOnUiThread(new LoginNewActivityResetBusyNetworkErrorUnavailableToastRunnable(this.activity));
    }
}
