/*
 * Network-unavailable listener that discards the NetworkErrorException and posts
 * LoginNewActivityResetBusyNetworkErrorUnavailableRunnableB to the UI thread; that runnable resets
 * busy before showing the network error toast.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.accounts.NetworkErrorException;

import com.mivemex.enoplayeriptvpro.net.NetworkTask;

public final class LoginNewActivityResetBusyNetworkErrorUnavailableListenerB implements NetworkTask.OnNetworkUnavailableListener {
    public final LoginNewActivity activity;

    public LoginNewActivityResetBusyNetworkErrorUnavailableListenerB(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNetworkException(NetworkErrorException e) {
        this.activity.runOnUiThread(new LoginNewActivityResetBusyNetworkErrorUnavailableRunnableB(this.activity));
    }
}
