package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Stand-in for it.sephiroth's HListView library (AdapterView), which no registry serves: a
 * horizontal row of the adapter's views, with item click and selection listeners.
 */
public abstract class AdapterView<T extends Adapter> extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(AdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(AdapterView<?> parent);
    }

    protected final LinearLayout row;
    protected T adapter;
    private OnItemClickListener onItemClickListener;
    private OnItemSelectedListener onItemSelectedListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutItems();
        }
    };

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(T adapter) {
        if (this.adapter != null)
            this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        layoutItems();
    }

    public T getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private void layoutItems() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No convertView is passed and every item is built at once, unlike the library's
            // AdapterView, which recycles views and lays out only those on screen.
            View view = adapter.getView(i, null, row);
            view.setFocusable(true);
            view.setOnClickListener(v -> {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(this, v, position, adapter.getItemId(position));
            });
            view.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus && onItemSelectedListener != null)
                    onItemSelectedListener.onItemSelected(this, v, position, adapter.getItemId(position));
            });
            row.addView(view);
        }
    }

    /** The row's view at the position, or null. */
    protected View getItemView(int position) {
        return position >= 0 && position < row.getChildCount() ? row.getChildAt(position) : null;
    }
}
