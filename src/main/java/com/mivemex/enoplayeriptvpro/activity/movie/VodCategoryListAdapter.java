/*
 * Binds category names into list rows and highlights the row chosen through selectItem in solid
 * orange. On a television the chosen row also asks for focus and the other rows get the blue_bg
 * drawable; on other devices the other rows are transparent. The selection stays until selectItem
 * is called again, so every rebind repeats the highlight and, on a television, the focus request.
 */
package com.mivemex.enoplayeriptvpro.activity.movie;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.models.CategoryModel;
import com.mivemex.enoplayeriptvpro.utils.Utils;

import java.util.List;

public class VodCategoryListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CategoryModel> datas;
    private LinearLayout main_lay;
    public Context context;
    /**
     * -1 means no row is selected, since no position matches it.
     */
    private int selected_pos = -1;
    private TextView title;

    private ImageView home_image;

    public VodCategoryListAdapter(Context context, List<CategoryModel> data) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        datas = data;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ResourceType")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are recycled, so every branch below sets the background to clear a highlight left
        // over from an earlier position.
        if (view == null) view = inflater.inflate(R.layout.item_category_list, viewGroup,false);
        main_lay = view.findViewById(R.id.main_lay);
        title = view.findViewById(R.id.categry_list_txt);

        CategoryModel model = datas.get(i);
        title.setText(model.getName());

        if(Utils.checkIsTelevision(context))
        {
            if (selected_pos == i)
            {
                main_lay.requestFocus();
                main_lay.setBackgroundColor(Color.parseColor("#fffc8210"));
            }
            else
                main_lay.setBackgroundResource(R.drawable.blue_bg);
        }
        else
        {
            if (selected_pos == i)
            {
                main_lay.setBackgroundColor(Color.parseColor("#fffc8210"));
            }
            else
                main_lay.setBackgroundColor(Color.TRANSPARENT);
        }



        return view;
    }

    /**
     * Redraws the visible rows so the old row loses its highlight and the new one gains it.
     */
    public void selectItem(int i)
    {
        selected_pos = i;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself, not a copy, and redraws; selected_pos is not reset, so it then
     * points at the same index in the new list.
     */
    public void setDatas(List<CategoryModel> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
