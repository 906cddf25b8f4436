/*
 * Binds a list of EPGChannel rows into a RecyclerView, showing each channel's name, number and
 * logo, plus a favourite star and an archive clock. Clicks and focus changes are handed to
 * VerticalChannelAdapterClickListener and VerticalChannelAdapterFocusListener, which receive this
 * adapter. Long clicks call the shared clickListenerFunction directly. One selected position, -1
 * for none, decides which row gets the focus colour, and setSelectedPos repaints only the old and
 * the new row.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.EPGChannel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class VerticalChannelAdapter extends RecyclerView.Adapter<VerticalChannelAdapter.CategoryRecyclerViewHolder> {

    /**
     * The constructor stores a copy of the caller's list, but setDatas keeps the caller's list
     * itself, so later changes to that list show through.
     */
    private List<EPGChannel> data;
    /**
     * -1 matches no row, so no row is highlighted until a position is set.
     */
    private int selectedPos = -1;

    /**
     * Called with the channel, its row position and a mode value telling which gesture fired.
     */
    public Function3<EPGChannel, Integer, Integer, Unit> clickListenerFunction;

    public VerticalChannelAdapter(Context context, List<EPGChannel> data, Function3<EPGChannel, Integer, Integer, Unit> clickListenerFunction) {

        this.data = new ArrayList<EPGChannel>(data);
        this.clickListenerFunction =clickListenerFunction;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setDatas(List<EPGChannel> datas) {
        this.data = datas;
        // The old index may point at a different channel in the new list, so the highlight is
        // cleared.
        selectedPos = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPos(int pos){
        // The old value is kept so both rows rebind: moving from 3 to 5 repaints row 3 with
        // blue_bg and row 5 with the focus colour.
        int p=selectedPos;
        selectedPos = pos;
        notifyItemChanged(p);
        notifyItemChanged(selectedPos);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull    CategoryRecyclerViewHolder holder, @SuppressLint("RecyclerView") int position) {
        EPGChannel model=data.get(position);
        holder.txt_name.setText(model.getName());
        holder.num.setText(model.getNum());
       // A null or empty icon loads the bundled nonlogotv image; a real URL uses the same image
       // while loading and on error.
       if(model.getStream_icon()!=null &&  !model.getStream_icon().isEmpty()) {
            Picasso.get().load(model.getStream_icon()).error(R.mipmap.nonlogotv).placeholder(R.mipmap.nonlogotv).into( holder.channel_logo);
        }else{
           Picasso.get().load(R.mipmap.nonlogotv).error(R.mipmap.nonlogotv).placeholder(R.mipmap.nonlogotv).into( holder.channel_logo);
       }

       if(model.is_favorite()){
           holder.image_star.setVisibility(View.VISIBLE);
       }else{
           holder.image_star.setVisibility(View.GONE);
       }
       // The clock shows only when the flag equals "1", ignoring case; the value must be non-null
       // here.
       if(model.getTv_archive().equalsIgnoreCase("1")){
            holder.image_clock.setVisibility(View.VISIBLE);
        }else{
            holder.image_clock.setVisibility(View.GONE);
        }
        // The captured position is fixed when the row is bound. It can be stale if rows move
        // without a rebind.
        // A click highlights the row before the callback; focus reports only when it is gained.
        holder.itemView.setOnClickListener(new VerticalChannelAdapterClickListener(this, position, model));
        holder.itemView.setOnFocusChangeListener(new VerticalChannelAdapterFocusListener(this, model, position));
        // Returning true consumes the long press, so no normal click follows it.
        holder.itemView.setOnLongClickListener(view -> {
            clickListenerFunction.invoke(model,position, MyApp.LISTVIEW_LONGCLICK_MODE);
            return  true;
        });

        // highlight the selected item.
        if(selectedPos == position)
            holder.itemView.setBackgroundResource(R.color.colorPrimaryFocus);
        else
            holder.itemView.setBackgroundResource(R.drawable.blue_bg);
    }

    @NonNull
    @Override
    public CategoryRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryRecyclerViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_main_list, parent, false));
    }

    /**
     * Ids are just positions, so an id does not follow a channel when the list changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Looks up the five child views once per inflated row so that each rebind reuses them.
     */
    public static class  CategoryRecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_name;
        private TextView num;
        private ImageView image_star;
        private ImageView image_clock;
        private ImageView channel_logo;
        public CategoryRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_name =itemView.findViewById(R.id.main_list_txt);
            num =itemView.findViewById(R.id.main_list_num);
            image_star =itemView.findViewById(R.id.image_star);
            image_clock = itemView.findViewById(R.id.image_clock);
            channel_logo = itemView.findViewById(R.id.channel_logo);
        }
    }

}
