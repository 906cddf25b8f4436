/*
 * NetworkTask exception listener that discards the exception and posts
 * LoginNewActivityResetBusyNetworkErrorRunnable to the UI thread, where the error toast is shown
 * before the busy flag is cleared.
 */
package com.mivemex.enoplayeriptvpro.activity;

import com.mivemex.enoplayeriptvpro.net.NetworkTask;

public final class LoginNewActivityResetBusyNetworkErrorListener implements NetworkTask.OnExceptionListener {
    public final LoginNewActivity activity;

    public LoginNewActivityResetBusyNetworkErrorListener(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(Exception exception) {
        this.activity.runOnUiThread(new LoginNewActivityResetBusyNetworkErrorRunnable(this.activity));
    }
}
