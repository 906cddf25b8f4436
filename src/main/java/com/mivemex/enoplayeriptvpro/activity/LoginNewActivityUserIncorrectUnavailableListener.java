/*
 * Network-unavailable listener that posts the user_incorrect toast runnable to the UI thread, then
 * clears LoginNewActivity's busy flag on the calling thread; the runnable it posts changes neither
 * the progress bar nor layNecessary.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.accounts.NetworkErrorException;

import com.mivemex.enoplayeriptvpro.net.NetworkTask;

public final class LoginNewActivityUserIncorrectUnavailableListener implements NetworkTask.OnNetworkUnavailableListener {
    public final LoginNewActivity activity;

    public LoginNewActivityUserIncorrectUnavailableListener(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNetworkException(NetworkErrorException e) {
        this.activity.runOnUiThread(new LoginNewActivityUserIncorrectUnavailableRunnable(this.activity));
        LoginNewActivity.setBusy(false);
    }
}
