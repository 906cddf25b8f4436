/*
 * Runnable that clears LoginNewActivity's busy flag, then shows its no-network dialog on the
 * activity's UI thread.
 */
package com.mivemex.enoplayeriptvpro.activity;

class ResetBusyRunnableSecond implements Runnable {
    private final LoginNewActivity activity;

    public ResetBusyRunnableSecond(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginNewActivity.setBusy(false);
        activity.runOnUiThread(activity::showNoNetworkDialog);
    }

}
