/*
 * Handles category events from a three-argument callback: only when the third argument is true and
 * not in full tablet mode, a protected category opens a PIN dialog and any other switches the
 * channel list.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.dialog.PinDlg;
import com.mivemex.enoplayeriptvpro.models.CategoryModel;

import kotlin.jvm.functions.Function3;

public final class LiveTVFragmentCategoryClickListener implements Function3 {
    public final LiveTVFragment liveTVFragment;

    public LiveTVFragmentCategoryClickListener(LiveTVFragment liveTVFragment) {
        this.liveTVFragment = liveTVFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        CategoryModel categoryModel = (CategoryModel) obj;
        Integer intValue = (Integer) obj2;
        // A false flag, or full mode on a tablet, leaves everything as it was and only returns
        // null.
        if (((Boolean) obj3).booleanValue() && (!liveTVFragment.is_full || !liveTVFragment.getResources().getBoolean(com.mivemex.enoplayeriptvpro.R.bool.isTablet))) {
            // protected categories ask for the PIN before switching
            if (Constants.xxx_category_id.contains(MyApp.live_categories_filter.get(intValue).getId())) {
                // The PIN listener comes from the fragment with the tapped position; no switch
                // happens here.
                new PinDlg(liveTVFragment.getContext(), liveTVFragment.categoryPinListener(intValue)).show();
            } else {
                liveTVFragment.category_pos = intValue;
                MyApp.instance.getPreference().put(Constants.getCategory_POS(), liveTVFragment.category_pos);
                // The same index selects from live_categories_filter and full_datas, so the two
                // lists must line up.
                liveTVFragment.channels = liveTVFragment.full_datas.get(liveTVFragment.category_pos).getChannels();
                liveTVFragment.adapter.setDatas(liveTVFragment.channels);
                liveTVFragment.preview_pos = -1;
                // A position beyond the new list, from a longer category, is reset to the first
                // channel.
                if (liveTVFragment.channel_pos > liveTVFragment.channels.size() - 1)
                    liveTVFragment.channel_pos = 0;
            }
        }
        return null;
    }
}
