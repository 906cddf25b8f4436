/*
 * Binds each CatchupModel day to a row and keeps one selected index. Selection only changes
 * through select, which redraws the old and the new row and then hands the day and its index to
 * the listener. setList puts the index back to 0 without calling the listener. Only the selected
 * row gets the focus colour.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.models.CatchupModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The days of the catch-up screen. Clicking a day, or focusing it with the remote, selects it and
 * hands it to the callback, which shows that day's programmes.
 */
public class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateViewHolder> {

    private List<CatchupModel> data;
    /**
     * Index into data of the highlighted day; on an empty list it stays 0 and no row carries it.
     */
    private int selectedPos = 0;
    private final Function2<CatchupModel, Integer, Unit> selectListener;

    public static class DateViewHolder extends RecyclerView.ViewHolder {
        private final TextView txt_date;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_date = itemView.findViewById(R.id.txt_date);
        }
    }

    public DateAdapter(List<CatchupModel> data, Function2<CatchupModel, Integer, Unit> selectListener) {
        this.data = data;
        this.selectListener = selectListener;
    }

    /**
     * Replaces the days; the first one counts as selected, as the caller shows its programmes.
     */
    public void setList(List<CatchupModel> data) {
        this.data = data;
        selectedPos = 0;
        notifyDataSetChanged();
    }

    private void select(int position) {
        int oldPos = selectedPos;
        selectedPos = position;
        // Both rows are redrawn so the old one loses its highlight; selecting the current row
        // again redraws it twice and still calls the listener.
        notifyItemChanged(oldPos);
        notifyItemChanged(selectedPos);
        selectListener.invoke(data.get(position), position);
    }

    @NonNull
    @Override
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catchup_date, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {
        holder.txt_date.setText(data.get(position).getName());
        // The position is read when the click happens, not captured at bind time, because the
        // holder may by then show another row.
        holder.itemView.setOnClickListener(v -> select(holder.getAdapterPosition()));
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            // The check stops focus landing on the already selected row from calling the listener
            // a second time, for instance after the rebind that select starts.
            if (hasFocus && holder.getAdapterPosition() != selectedPos)
                select(holder.getAdapterPosition());
        });
        // Both cases are set on every bind, because a recycled row would otherwise keep the
        // highlight of the day it showed before.
        holder.itemView.setBackgroundResource(position == selectedPos ? R.color.colorPrimaryFocus : R.drawable.blue_bg);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
