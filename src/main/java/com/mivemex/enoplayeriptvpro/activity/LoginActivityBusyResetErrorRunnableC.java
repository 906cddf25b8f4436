/*
 * Clears LoginActivity's static busy flag first; because this runs on the UI thread, runOnUiThread
 * then executes the C toast runnable immediately, so the toast follows the reset.
 */
package com.mivemex.enoplayeriptvpro.activity;

public final class LoginActivityBusyResetErrorRunnableC implements Runnable {
    public final LoginActivity activity;

    public LoginActivityBusyResetErrorRunnableC(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginActivity.setBusy(false);
        this.activity.runOnUiThread(new LoginActivityBusyResetErrorToastRunnableC(this.activity));
    }
}
