/*
 * Handles a tap on a live category row: outside full tablet mode it either asks for a PIN for
 * protected categories or switches the channel list to the tapped category and saves the choice.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.view.View;
import android.widget.AdapterView;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.dialog.PinDlg;

public final class LiveFragmentCategoryClickListener implements AdapterView.OnItemClickListener {
    public final LiveFragment liveFragment;

    public LiveFragmentCategoryClickListener(LiveFragment liveFragment) {
        this.liveFragment = liveFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Taps are ignored only when the fragment is full and the device is a tablet.
        if (!liveFragment.is_full || !liveFragment.getResources().getBoolean(R.bool.isTablet)) {
            // protected categories ask for the PIN before switching
            if (Constants.xxx_category_id.contains(MyApp.live_categories_filter.get(i).getId())) {
                // The PIN listener carries position i; nothing else changes here until that
                // listener is called.
                PinDlg pinDlg = new PinDlg(liveFragment.getContext(), new CategoryPinListener(liveFragment, i));
                pinDlg.show();
                return;
            }
            liveFragment.category_pos = i;
            liveFragment.categoryAdapter.selectItem(i);
            MyApp.instance.getPreference().put(Constants.getCategory_POS(), liveFragment.category_pos);
            // The same index i selects from live_categories_filter and full_datas, so the two
            // lists must line up.
            liveFragment.channels = liveFragment.full_datas.get(liveFragment.category_pos).getChannels();
            liveFragment.adapter.setDatas(liveFragment.channels);
            liveFragment.preview_pos = -1;
        }
    }
}
