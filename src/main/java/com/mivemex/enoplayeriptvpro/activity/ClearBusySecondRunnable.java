/*
 * Resets the shared LoginActivity busy flag at once on the running thread, then on the UI thread
 * hides the progress bar, shows the timed-out toast and calls FullScreencall to restore immersive
 * mode.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.view.View;
import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;

public class ClearBusySecondRunnable implements Runnable {
	public final LoginActivity activity;
	
	public ClearBusySecondRunnable(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		LoginActivity.setBusy(false);
			activity.runOnUiThread(() -> {
				activity.progressBar.setVisibility(View.GONE);
				Toast.makeText(activity, activity.getString(R.string.loading_data_timed_out), Toast.LENGTH_SHORT).show();
				activity.FullScreencall();
			});
	}
}
