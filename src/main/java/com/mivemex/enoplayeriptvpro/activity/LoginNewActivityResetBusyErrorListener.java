/*
 * NetworkTask exception listener that discards the exception and posts
 * LoginNewActivityResetBusyErrorRunnable to the UI thread, which clears the busy flag and then
 * shows the network error toast.
 */
package com.mivemex.enoplayeriptvpro.activity;

import com.mivemex.enoplayeriptvpro.net.NetworkTask;

public final class LoginNewActivityResetBusyErrorListener implements NetworkTask.OnExceptionListener {
    public final LoginNewActivity activity;

    public LoginNewActivityResetBusyErrorListener(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(Exception exception) {
        this.activity.runOnUiThread(new LoginNewActivityResetBusyErrorRunnable(this.activity));
    }
}
