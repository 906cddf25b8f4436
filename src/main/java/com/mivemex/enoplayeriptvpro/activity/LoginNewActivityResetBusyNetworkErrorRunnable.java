/*
 * Hands off the toast first and resets busy second; on the UI thread runOnUiThread runs the toast
 * runnable immediately, so the toast and hidden progress bar come before setBusy(false).
 */
package com.mivemex.enoplayeriptvpro.activity;

public final class LoginNewActivityResetBusyNetworkErrorRunnable implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityResetBusyNetworkErrorRunnable(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new LoginNewActivityResetBusyNetworkErrorToastRunnable(this.activity));
        LoginNewActivity.setBusy(false);
    }
}
