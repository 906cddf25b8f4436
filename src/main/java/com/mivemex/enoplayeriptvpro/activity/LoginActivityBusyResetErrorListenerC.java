/*
 * NetworkTask exception listener that ignores the exception and posts
 * LoginActivityBusyResetErrorRunnableC to the activity's UI thread, which clears the busy flag and
 * then shows the network error.
 */
package com.mivemex.enoplayeriptvpro.activity;

import com.mivemex.enoplayeriptvpro.net.NetworkTask;

public final class LoginActivityBusyResetErrorListenerC implements NetworkTask.OnExceptionListener {
    public final LoginActivity activity;

    public LoginActivityBusyResetErrorListenerC(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(Exception exception) {
        this.activity.runOnUiThread(new LoginActivityBusyResetErrorRunnableC(this.activity));
    }
}
