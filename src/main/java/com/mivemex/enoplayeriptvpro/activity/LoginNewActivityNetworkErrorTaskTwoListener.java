/*
 * Listener for NetworkTask's network-unavailable callback; it ignores the NetworkErrorException
 * and runs a new LoginNewActivityNetworkErrorTaskTwo, built with this activity, through the
 * activity's runOnUiThread call.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.accounts.NetworkErrorException;

import com.mivemex.enoplayeriptvpro.net.NetworkTask;

public final class LoginNewActivityNetworkErrorTaskTwoListener implements NetworkTask.OnNetworkUnavailableListener {
    public final LoginNewActivity activity;

    public LoginNewActivityNetworkErrorTaskTwoListener(LoginNewActivity loginNewActivity) {
        this.activity = loginNewActivity;
    }

    @Override
    public final void onNetworkException(NetworkErrorException e) {
        this.activity.runOnUiThread(new LoginNewActivityNetworkErrorTaskTwo(this.activity));
    }
}
