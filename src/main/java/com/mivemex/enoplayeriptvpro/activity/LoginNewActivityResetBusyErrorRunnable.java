/*
 * Clears LoginNewActivity's static busy flag, then passes the toast runnable to runOnUiThread,
 * which executes it at once because this runnable already runs on the UI thread.
 */
package com.mivemex.enoplayeriptvpro.activity;

public final class LoginNewActivityResetBusyErrorRunnable implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityResetBusyErrorRunnable(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginNewActivity.setBusy(false);
        this.activity.runOnUiThread(new LoginNewActivityResetBusyErrorToastRunnable(this.activity));
    }
}
