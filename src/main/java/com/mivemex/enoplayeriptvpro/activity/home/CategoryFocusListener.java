package com.mivemex.enoplayeriptvpro.activity.home;

import android.graphics.Color;
import android.view.View;

public final class CategoryFocusListener implements View.OnFocusChangeListener {
    public final HomeCategoryListAdapter.HomeCategoryListViewHolder holder;

    public CategoryFocusListener(HomeCategoryListAdapter.HomeCategoryListViewHolder homeCategoryListViewHolder) {
        this.holder = homeCategoryListViewHolder;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        HomeCategoryListAdapter.HomeCategoryListViewHolder viewHolder = this.holder;
        if (z) {
            viewHolder.card.setCardElevation(10.0F);
            viewHolder.card.setCardBackgroundColor(Color.parseColor("#FFD600"));
            viewHolder.itemView.setScaleX(1.0F);
            viewHolder.itemView.setScaleY(1.0F);
            viewHolder.name.setTextColor(Color.parseColor("#000000"));
            return;
        }
        // The colour "#25ffffff" is ARGB, so its first byte is alpha and gives a translucent white
        // card.
        viewHolder.card.setCardElevation(1.0F);
        viewHolder.card.setCardBackgroundColor(Color.parseColor("#25ffffff"));
        viewHolder.itemView.setScaleX(0.95F);
        viewHolder.itemView.setScaleY(0.95F);
        viewHolder.name.setTextColor(Color.parseColor("#eeeeee"));
    }
}
