/*
 * Clears LoginActivity's static busy flag first; because this runs on the UI thread, runOnUiThread
 * then executes the toast runnable immediately, so the error toast follows the reset.
 */
package com.mivemex.enoplayeriptvpro.activity;

public final class LoginActivityBusyResetErrorRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginActivityBusyResetErrorRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginActivity.setBusy(false);
        this.activity.runOnUiThread(new LoginActivityBusyResetErrorToastRunnable(this.activity));
    }
}
