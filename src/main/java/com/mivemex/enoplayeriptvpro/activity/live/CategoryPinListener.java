/*
 * Handles the PIN dialog shown when a locked category is clicked while the live screen is not in
 * full screen. Cancel only closes the dialog. On confirm, the entered PIN and the stored PIN are
 * trimmed and compared. On a match, the listener writes the new category straight into the
 * fragment's public fields, saves it to preferences and swaps in its channel list. Playback is
 * left as it was. A wrong PIN keeps the dialog open and shows a toast.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.app.Dialog;
import android.widget.Toast;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.dialog.PinDlg;

public class CategoryPinListener implements PinDlg.DlgPinListener {

    private final LiveFragment liveFragment;
    private final int position;

    public CategoryPinListener(LiveFragment liveFragment, int position) {
        this.liveFragment = liveFragment;
        this.position = position;
    }

    @Override
    public void OnCancelClick(Dialog dialog, String pinCode) {
        dialog.dismiss();
    }

    @Override
    public void OnYesClick(Dialog dialog, String pinCode) {
        String pin = (String) MyApp.instance.getPreference().get(Constants.getPIN_CODE());
        if (pinCode.trim().equals(pin.trim())) {
            dialog.dismiss();
            liveFragment.category_pos = position;
            liveFragment.categoryAdapter.selectItem(liveFragment.category_pos);
            MyApp.instance.getPreference().put(Constants.getCategory_POS(), liveFragment.category_pos);
            liveFragment.channels = liveFragment.full_datas.get(liveFragment.category_pos).getChannels();
            liveFragment.adapter.setDatas(liveFragment.channels);
            // A value of -1 means no row of the new list is playing, so the next click on any row
            // plays it instead of switching to full screen.
            liveFragment.preview_pos = -1;
            // A position beyond the new list, from a longer category, is reset to the first
            // channel.
            if (liveFragment.channel_pos > liveFragment.channels.size() - 1)
                liveFragment.channel_pos = 0;
        } else {
            Toast.makeText(liveFragment.getContext(), R.string.pin_incorrect, Toast.LENGTH_LONG).show();
        }
    }

}
