/*
 * RecyclerView adapter for the category list, with two highlight states. selectedPos is set on
 * click; it changes the row background and calls clickListenerFunction with the category, the
 * position and true. focusedPos is set about 500 ms after a row gains focus and sets the name
 * text's selected state. Both setters redraw only the old and new rows. The focus delay shares one
 * Handler, runnable and counter, so a newer focus cancels the pending update.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.models.CategoryModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class VerticalCategoryAdapter extends RecyclerView.Adapter<VerticalCategoryAdapter.CategoryRecyclerViewHolder> {

    public int selectedPos=-1;
    public int focusedPos=-1;
    private List<CategoryModel> data;
    public Function3<CategoryModel, Integer,Boolean, Unit> clickListenerFunction;

    public static class CategoryRecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_name;


        public CategoryRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.categry_list_txt);

        }
    }

    public VerticalCategoryAdapter(Context context,List<CategoryModel> data, Function3<CategoryModel, Integer,Boolean,Unit> clickListenerFunction) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter.
        this.data =new ArrayList<>( data);
        this.clickListenerFunction = clickListenerFunction;

    }

    public int focus_time;
    public Handler focusHandler = new Handler();
    public Runnable focusRunnable;
    /**
     * The counter is set to 1 and the runnable runs at once, so it skips the first pass: it drops
     * the counter to 0 and reposts itself 500 ms later, when the counter test passes and the
     * position is applied.
     */
    private void focusTimer(final int position) {
        focus_time = 1;
        focusRunnable = () -> {
            if (focus_time<1)
                {

                    setFocusedPos(position);
                }
            else runNextFocusTimer();
        };

        focusRunnable.run();

    }

    private void runNextFocusTimer() {
        focus_time--;
        long next = SystemClock.uptimeMillis() + 500;

        focusHandler.postAtTime(focusRunnable, next);
    }

    private void setFocusedPos(int position){
        // notifyItemChanged on both positions rebinds only the row losing the state and the row
        // gaining it.
        int oldPos=focusedPos;
       focusedPos=position;
               notifyItemChanged(oldPos);
                notifyItemChanged(focusedPos);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setSelectedPos(int selectedPos) {
        int oldPos=  this.selectedPos;
        this.selectedPos = selectedPos;
        notifyItemChanged(oldPos);
        notifyItemChanged(this.selectedPos);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final CategoryRecyclerViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.txt_name.setText(data.get(position).getName());
        // The listener captures the position from this bind, and the selection is updated before
        // the callback runs.
        holder.itemView.setOnClickListener(v -> {
            setSelectedPos(position);
          clickListenerFunction.invoke(data.get(position),position,true);

        });

        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Removing the pending runnable first means that quick focus moves apply only the
                // last row.
                focusHandler.removeCallbacks(focusRunnable);
                focusTimer(position);
            }
        });

        if (selectedPos ==position){
            holder.itemView.setBackgroundResource(R.color.colorPrimaryFocus);
        }else{
            holder.itemView.setBackgroundResource(R.drawable.blue_bg);
        }
        holder.txt_name.setSelected(focusedPos == position);


    }
    @NonNull
    @Override
    public CategoryRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new CategoryRecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vertical_category_list, parent, false));

    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
