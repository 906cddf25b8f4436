/*
 * Shows category names in list rows, marking one selected row with a fixed highlight color while
 * the others get a device-dependent background: a blue drawable on a television, transparent
 * elsewhere. selectItem moves the mark, and setStatus swaps in a new category list together with a
 * status number; each is followed by a redraw. getStatus returns the last status given.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.models.CategoryModel;
import com.mivemex.enoplayeriptvpro.utils.Utils;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter {
    public Context context;
    private TextView title;
    private LinearLayout main_lay;
    private LayoutInflater inflater;
    private List<CategoryModel> datas;
    /**
     * -1 matches no position, so no row is highlighted until selectItem is called.
     */
    private int selected_pos = -1;
    private int status;
    public CategoryListAdapter(Context context, List<CategoryModel> datas){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_category_list, parent, false);
        }
        main_lay = convertView.findViewById(R.id.main_lay);
        title = convertView.findViewById(R.id.categry_list_txt);

        String title_str = datas.get(position).getName();
        // A name holding the marker shows only the text after its first occurrence, which is empty
        // for a name ending in the marker.
        if (title_str.contains("!@#%")) {
            title_str = title_str.split("!@#%", 2)[1];
        }
        title.setText(title_str);
        // The listener is set again on every bind, replacing the one on a reused row; it bolds the
        // title while it has focus and restores normal weight when focus leaves.
        title.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ((TextView) v).setTypeface(null, Typeface.BOLD);
            } else {
                ((TextView) v).setTypeface(null, Typeface.NORMAL);
            }
        });

        // Every branch sets a background, so a reused row that was highlighted loses the color
        // when it now shows another position.
        if (Utils.checkIsTelevision(context)) {
            if (selected_pos == position) main_lay.setBackgroundColor(Color.parseColor("#fffc8210"));
            else
                main_lay.setBackgroundResource(R.drawable.blue_bg);
        }else {
            if (selected_pos == position) main_lay.setBackgroundColor(Color.parseColor("#fffc8210"));
            else
                main_lay.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    public void selectItem(int pos) {
        selected_pos = pos;
        notifyDataSetChanged();
    }

    /**
     * selected_pos is kept, so the same index stays highlighted in the new list; e.g. index 4
     * stays marked even though it may now hold a different category.
     */
    public void setStatus(int status, List<CategoryModel> val) {
        this.status = status;
        this.datas = val;
        notifyDataSetChanged();
    }
}
