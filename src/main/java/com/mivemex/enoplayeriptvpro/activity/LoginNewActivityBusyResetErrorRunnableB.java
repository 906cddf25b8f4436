/*
 * Clears LoginNewActivity's static busy flag first; because this runs on the UI thread,
 * runOnUiThread then executes the B toast runnable immediately, so the toast follows the reset.
 */
package com.mivemex.enoplayeriptvpro.activity;

public final class LoginNewActivityBusyResetErrorRunnableB implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityBusyResetErrorRunnableB(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginNewActivity.setBusy(false);
        this.activity.runOnUiThread(new LoginNewActivityBusyResetErrorToastRunnableB(this.activity));
    }
}
