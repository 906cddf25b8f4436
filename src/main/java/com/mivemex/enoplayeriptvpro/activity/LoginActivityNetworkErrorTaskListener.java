/*
 * Listener for NetworkTask's network-unavailable callback; it ignores the NetworkErrorException
 * and runs a new LoginActivityNetworkErrorTask, built with this activity, through the activity's
 * runOnUiThread.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.accounts.NetworkErrorException;

import com.mivemex.enoplayeriptvpro.net.NetworkTask;

public final class LoginActivityNetworkErrorTaskListener implements NetworkTask.OnNetworkUnavailableListener {
    public final LoginActivity activity;

    public LoginActivityNetworkErrorTaskListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onNetworkException(NetworkErrorException e) {
        this.activity.runOnUiThread(new LoginActivityNetworkErrorTask(this.activity));
    }
}
