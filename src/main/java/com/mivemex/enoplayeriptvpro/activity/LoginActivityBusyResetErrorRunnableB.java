/*
 * Clears LoginActivity's static busy flag first; because this runs on the UI thread, runOnUiThread
 * then executes the B toast runnable immediately, so the toast follows the reset.
 */
package com.mivemex.enoplayeriptvpro.activity;

public final class LoginActivityBusyResetErrorRunnableB implements Runnable {
    public final LoginActivity activity;

    public LoginActivityBusyResetErrorRunnableB(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginActivity.setBusy(false);
        this.activity.runOnUiThread(new LoginActivityBusyResetErrorToastRunnableB(this.activity));
    }
}
