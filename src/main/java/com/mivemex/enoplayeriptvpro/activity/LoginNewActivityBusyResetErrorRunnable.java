/*
 * Clears LoginNewActivity's static busy flag first; because this runs on the UI thread,
 * runOnUiThread then executes the toast runnable immediately, so the toast follows the reset.
 */
package com.mivemex.enoplayeriptvpro.activity;

public final class LoginNewActivityBusyResetErrorRunnable implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityBusyResetErrorRunnable(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginNewActivity.setBusy(false);
        this.activity.runOnUiThread(new LoginNewActivityBusyResetErrorToastRunnable(this.activity));
    }
}
