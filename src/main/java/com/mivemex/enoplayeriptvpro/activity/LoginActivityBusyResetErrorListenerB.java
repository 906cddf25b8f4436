/*
 * NetworkTask exception listener that ignores the exception and posts
 * LoginActivityBusyResetErrorRunnableB to the activity's UI thread, which clears the busy flag and
 * then shows the network error.
 */
package com.mivemex.enoplayeriptvpro.activity;

import com.mivemex.enoplayeriptvpro.net.NetworkTask;

public final class LoginActivityBusyResetErrorListenerB implements NetworkTask.OnExceptionListener {
    public final LoginActivity activity;

    public LoginActivityBusyResetErrorListenerB(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(Exception exception) {
        this.activity.runOnUiThread(new LoginActivityBusyResetErrorRunnableB(this.activity));
    }
}
