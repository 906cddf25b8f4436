/*
 * Resets LoginNewActivity's static busy flag, then hands the B toast runnable to runOnUiThread;
 * this runnable is itself posted to the UI thread, so the toast runnable executes immediately
 * afterwards.
 */
package com.mivemex.enoplayeriptvpro.activity;

public final class LoginNewActivityResetBusyNetworkErrorUnavailableRunnableB implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityResetBusyNetworkErrorUnavailableRunnableB(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginNewActivity.setBusy(false);
        this.activity.runOnUiThread(new LoginNewActivityResetBusyNetworkErrorUnavailableToastRunnableB(this.activity));
    }
}
