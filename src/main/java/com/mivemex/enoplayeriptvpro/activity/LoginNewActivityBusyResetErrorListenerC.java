/*
 * NetworkTask exception listener that ignores the exception and posts
 * LoginNewActivityBusyResetErrorRunnableC to the activity's UI thread, which clears
 * LoginNewActivity's busy flag and then shows the network error.
 */
package com.mivemex.enoplayeriptvpro.activity;

import com.mivemex.enoplayeriptvpro.net.NetworkTask;

public final class LoginNewActivityBusyResetErrorListenerC implements NetworkTask.OnExceptionListener {
    public final LoginNewActivity activity;

    public LoginNewActivityBusyResetErrorListenerC(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(Exception exception) {
        this.activity.runOnUiThread(new LoginNewActivityBusyResetErrorRunnableC(this.activity));
    }
}
