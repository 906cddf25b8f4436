/*
 * Exception listener that posts the user_incorrect runnable to the UI thread and then clears
 * LoginActivity's busy flag on the thread that called onException, so the flag can reset before
 * the toast appears.
 */
package com.mivemex.enoplayeriptvpro.activity;

import com.mivemex.enoplayeriptvpro.net.NetworkTask;

public final class LoginActivityUserIncorrectExceptionListener implements NetworkTask.OnExceptionListener {
    public final LoginActivity activity;

    public LoginActivityUserIncorrectExceptionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(Exception exception) {
        this.activity.runOnUiThread(new LoginActivityUserIncorrectExceptionRunnable(this.activity));
        LoginActivity.setBusy(false);
    }
}
