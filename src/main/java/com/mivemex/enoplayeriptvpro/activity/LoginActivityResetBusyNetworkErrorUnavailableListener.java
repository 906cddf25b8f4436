/*
 * Network-unavailable listener that discards the NetworkErrorException and posts
 * LoginActivityResetBusyNetworkErrorUnavailableRunnable to the UI thread; that runnable resets
 * busy before showing the network error toast and hiding the progress bar.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.accounts.NetworkErrorException;

import com.mivemex.enoplayeriptvpro.net.NetworkTask;

public final class LoginActivityResetBusyNetworkErrorUnavailableListener implements NetworkTask.OnNetworkUnavailableListener {
    public final LoginActivity activity;

    public LoginActivityResetBusyNetworkErrorUnavailableListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNetworkException(NetworkErrorException e) {
        this.activity.runOnUiThread(new LoginActivityResetBusyNetworkErrorUnavailableRunnable(this.activity));
    }
}
