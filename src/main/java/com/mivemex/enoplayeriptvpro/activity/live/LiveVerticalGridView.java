/*
 * Leanback vertical grid that wraps its selection: with loop on, DPAD_UP on the first item selects
 * the last and DPAD_DOWN on the last selects the first. Other keys go to VerticalGridView. page is
 * only stored here for callers.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.VerticalGridView;

public class LiveVerticalGridView extends VerticalGridView {
    private int page=0;
private boolean loop=true;
    public LiveVerticalGridView(Context context) {
        super(context);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int select_pos = getSelectedPosition();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {

                case KeyEvent.KEYCODE_DPAD_UP: {
                    // Position -1 means nothing is selected, so the base class handles the key.
                    if (select_pos == -1) return super.dispatchKeyEvent(event);
                    if (getAdapter() == null) return super.dispatchKeyEvent(event);
                    int itemCount = getAdapter().getItemCount();
                    // Example with 10 items: UP at 0 selects 9 and consumes the key.
                    if (select_pos == 0&&loop) {
                        this.setSelectedPosition(itemCount - 1);
                        return true;
                    }
                    // UP away from the top returns false without calling super, so this view does
                    // not consume the key.
                    return false;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    if (select_pos == -1) return super.dispatchKeyEvent(event);
                    if (getAdapter() == null) return super.dispatchKeyEvent(event);
                    // DOWN away from the end, or with loop off, falls out of the switch to the
                    // super call below.
                    if (select_pos == getAdapter().getItemCount() - 1&&loop) {
                        this.setSelectedPosition(0);
                        return true;
                    }
                }
            }


        }
        return super.dispatchKeyEvent(event);

    }

    public int getPage() {
        return page;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
