/*
 * Clears LoginActivity's static busy flag, then passes
 * LoginActivityNetworkErrorUnavailableToastRunnable to runOnUiThread, which runs it straight away
 * when already on the UI thread.
 */
package com.mivemex.enoplayeriptvpro.activity;

public final class LoginActivityNetworkErrorUnavailableRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginActivityNetworkErrorUnavailableRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LoginActivity.setBusy(false);
        this.activity.runOnUiThread(new LoginActivityNetworkErrorUnavailableToastRunnable(this.activity));
    }
}
