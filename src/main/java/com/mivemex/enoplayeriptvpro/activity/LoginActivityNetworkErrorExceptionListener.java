/*
 * NetworkTask exception listener that discards the exception and posts
 * LoginActivityNetworkErrorUnavailablePartRunnable to the UI thread, which clears the busy flag
 * and then shows the network error toast.
 */
package com.mivemex.enoplayeriptvpro.activity;

import com.mivemex.enoplayeriptvpro.net.NetworkTask;

public final class LoginActivityNetworkErrorExceptionListener implements NetworkTask.OnExceptionListener {
    public final LoginActivity activity;

    public LoginActivityNetworkErrorExceptionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(Exception exception) {
        this.activity.runOnUiThread(new LoginActivityNetworkErrorUnavailablePartRunnable(this.activity));
    }
}
