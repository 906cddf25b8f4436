/*
 * Runnable that clears LoginNewActivity's busy flag, then calls its showErrorDialog on the UI
 * thread.
 */
package com.mivemex.enoplayeriptvpro.activity;

class ResetBusyRunnable implements Runnable {
    private final LoginNewActivity activity;

    public ResetBusyRunnable(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginNewActivity.setBusy(false);
        activity.runOnUiThread(activity::showErrorDialog);
    }

}
