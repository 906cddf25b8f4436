/*
 * NetworkTask exception listener that discards the exception and posts
 * LoginActivityNetworkErrorThenResetRunnable to the UI thread, where the error toast is shown
 * before the busy flag is cleared.
 */
package com.mivemex.enoplayeriptvpro.activity;

import com.mivemex.enoplayeriptvpro.net.NetworkTask;

public final class LoginActivityNetworkErrorThenResetListener implements NetworkTask.OnExceptionListener {
    public final LoginActivity activity;

    public LoginActivityNetworkErrorThenResetListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(Exception exception) {
        this.activity.runOnUiThread(new LoginActivityNetworkErrorThenResetRunnable(this.activity));
    }
}
