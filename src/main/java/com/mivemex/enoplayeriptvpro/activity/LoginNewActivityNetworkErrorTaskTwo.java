package com.mivemex.enoplayeriptvpro.activity;

/**
 * Posted by LoginNewActivityNetworkErrorTaskTwoListener: clears the busy flag, then posts
 * LoginNewActivityNetworkErrorTaskTwoToastRunnable (network_error toast, progress bar GONE).
 */
public final class LoginNewActivityNetworkErrorTaskTwo implements Runnable {
    public final LoginNewActivity activity;

    public LoginNewActivityNetworkErrorTaskTwo(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // setBusy is static, so the flag is cleared class-wide, before the toast runnable runs,
        // whichever instance reported.
        LoginNewActivity.setBusy(false);
        this.activity.runOnUiThread(new LoginNewActivityNetworkErrorTaskTwoToastRunnable(this));
    }
}
