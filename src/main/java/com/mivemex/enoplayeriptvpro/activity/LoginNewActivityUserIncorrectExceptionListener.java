/*
 * Exception listener that posts the user_incorrect runnable to the UI thread and then clears
 * LoginNewActivity's busy flag on the thread that called onException, so the flag can reset before
 * the toast.
 */
package com.mivemex.enoplayeriptvpro.activity;

import com.mivemex.enoplayeriptvpro.net.NetworkTask;

public final class LoginNewActivityUserIncorrectExceptionListener implements NetworkTask.OnExceptionListener {
    public final LoginNewActivity activity;

    public LoginNewActivityUserIncorrectExceptionListener(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(Exception exception) {
        this.activity.runOnUiThread(new LoginNewActivityUserIncorrectExceptionRunnable(this.activity));
        LoginNewActivity.setBusy(false);
    }
}
