/*
 * NetworkTask exception listener that ignores the exception and posts
 * LoginActivityBusyResetErrorRunnable to the activity's UI thread, which clears the busy flag and
 * then shows the network error.
 */
package com.mivemex.enoplayeriptvpro.activity;

import com.mivemex.enoplayeriptvpro.net.NetworkTask;

public final class LoginActivityBusyResetErrorListener implements NetworkTask.OnExceptionListener {
    public final LoginActivity activity;

    public LoginActivityBusyResetErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(Exception exception) {
        this.activity.runOnUiThread(new LoginActivityBusyResetErrorRunnable(this.activity));
    }
}
