/*
 * Network-unavailable listener that ignores the NetworkErrorException and posts
 * LoginActivityNetworkErrorUnavailableRunnable to the UI thread, which clears LoginActivity's
 * static busy flag and shows the network error toast.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.accounts.NetworkErrorException;

import com.mivemex.enoplayeriptvpro.net.NetworkTask;

public final class LoginActivityNetworkErrorUnavailableListener implements NetworkTask.OnNetworkUnavailableListener {
    public final LoginActivity activity;

    public LoginActivityNetworkErrorUnavailableListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNetworkException(NetworkErrorException e) {
        this.activity.runOnUiThread(new LoginActivityNetworkErrorUnavailableRunnable(this.activity));
    }
}
