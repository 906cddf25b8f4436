/*
 * List adapter for the side menu that puts each SideMenu entry's name into an item_menu row and
 * bolds the row text while it has focus. The list is kept by reference, so changes made outside
 * show up once notifyDataSetChanged runs, which selectItem triggers.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.models.SideMenu;

import java.util.List;

public class MenuListAdapter extends BaseAdapter
{
    private List<SideMenu> datas;
    private LayoutInflater inflater;
    private int selected_pos;
    /**
     * Holds the TextView of whichever row getView bound last; each call overwrites it.
     */
    private TextView title;

    public MenuListAdapter(Context context, List<SideMenu> datas)
    {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.datas = datas;
    }

    public int getCount()
    {
        return this.datas.size();
    }

    public Object getItem(int position)
    {
        return this.datas.get(position);
    }

    public long getItemId(int position)
    {
        // Ids are positions, so they shift when entries are added or removed.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View itemView = convertView;
        // A recycled row is reused and only a missing one is inflated; the focus listener set
        // below replaces any listener left from the row's earlier position.
        if (convertView == null) {
            itemView = this.inflater.inflate(R.layout.item_menu, parent, false);
        }
        this.title = itemView.findViewById(R.id.txt_name);
        this.title.setText(this.datas.get(position).getName());
        this.title.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            public void onFocusChange(View focusedView, boolean hasFocus)
            {
                // Bold the title of the item that actually received or lost focus
                if (hasFocus)
                {
                    ((TextView) focusedView).setTypeface(null, Typeface.BOLD);
                    return;
                }
                ((TextView) focusedView).setTypeface(null, Typeface.NORMAL);
            }
        });
        return itemView;
    }

    public void selectItem(int selected_pos)
    {
        this.selected_pos = selected_pos;
        notifyDataSetChanged();
    }
}
