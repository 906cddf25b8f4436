package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Stand-in for it.sephiroth's HListView, which no registry serves: a horizontal list of the
 * adapter's views (see AdapterView).
 */
public class HListView extends AdapterView<ListAdapter> {

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Focuses the item at the position. */
    public void setSelection(int position) {
        View view = getItemView(position);
        if (view != null)
            view.requestFocus();
    }

    public void smoothScrollToPosition(int position) {
        View view = getItemView(position);
        if (view != null)
            smoothScrollTo(view.getLeft(), 0);
    }

    /** Whether the views inside each item can take the focus. */
    public void setItemsCanFocus(boolean itemsCanFocus) {
        for (int i = 0; i < row.getChildCount(); i++)
            if (row.getChildAt(i) instanceof ViewGroup)
                ((ViewGroup) row.getChildAt(i)).setDescendantFocusability(itemsCanFocus ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Only activates the shown view, unlike HListView, which records the check state according to
     * choice mode.
     */
    public void setItemChecked(int position, boolean checked) {
        View view = getItemView(position);
        if (view != null)
            view.setActivated(checked);
    }
}
