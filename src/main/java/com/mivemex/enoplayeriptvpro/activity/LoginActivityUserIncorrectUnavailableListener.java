/*
 * Network-unavailable listener that posts the user_incorrect toast runnable to the UI thread, then
 * clears LoginActivity's busy flag on the calling thread; the runnable it posts does not hide the
 * progress bar.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.accounts.NetworkErrorException;

import com.mivemex.enoplayeriptvpro.net.NetworkTask;

public final class LoginActivityUserIncorrectUnavailableListener implements NetworkTask.OnNetworkUnavailableListener {
    public final LoginActivity activity;

    public LoginActivityUserIncorrectUnavailableListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNetworkException(NetworkErrorException e) {
        this.activity.runOnUiThread(new LoginActivityUserIncorrectToastRunnable(this.activity));
        LoginActivity.setBusy(false);
    }
}
