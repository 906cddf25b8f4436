/*
 * Binds EPGEvent rows and passes each click, or each gain of focus, to its callback with the row's
 * position and event; it keeps no selection state. setEpgModels swaps the list by reference and
 * redraws every row.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.models.EPGEvent;

import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The programmes of one catch-up day, each with its start time (moved by Constants.SEVER_OFFSET,
 * as the screen's header is) and title. Focus shows the programme in the header; a click plays it.
 */
public class ProgramsCatchUpAdapter extends RecyclerView.Adapter<ProgramsCatchUpAdapter.ProgramViewHolder> {

    private List<EPGEvent> epgModels;
    private final Function2<Integer, EPGEvent, Unit> clickListener;
    private final Function2<Integer, EPGEvent, Unit> focusListener;

    public static class ProgramViewHolder extends RecyclerView.ViewHolder {
        private final TextView txt_time, txt_title;

        public ProgramViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_time = itemView.findViewById(R.id.txt_time);
            txt_title = itemView.findViewById(R.id.txt_title);
        }
    }

    public ProgramsCatchUpAdapter(List<EPGEvent> epgModels, Function2<Integer, EPGEvent, Unit> clickListener,
                                  Function2<Integer, EPGEvent, Unit> focusListener) {
        this.epgModels = epgModels;
        this.clickListener = clickListener;
        this.focusListener = focusListener;
    }

    public void setEpgModels(List<EPGEvent> epgModels) {
        this.epgModels = epgModels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ProgramViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProgramViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catchup_program, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProgramViewHolder holder, int position) {
        EPGEvent event = epgModels.get(position);
        // Start times are in server time, and SEVER_OFFSET moves them to real time: a start of
        // 10:00 with an offset of -3,600,000 ms shows as 09:00. clockFormat is read at each bind,
        // so a change made by getTimeFormat shows on the next redraw.
        holder.txt_time.setText(Constants.clockFormat.format(new Date(event.getStartTime().getTime() + Constants.SEVER_OFFSET)));
        holder.txt_title.setText(event.getTitle());
        // Position and event are captured at bind time; they stay correct because setEpgModels
        // redraws every row, which binds them again.
        holder.itemView.setOnClickListener(v -> clickListener.invoke(position, event));
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            // Only gaining focus is reported; losing it calls nothing.
            if (hasFocus)
                focusListener.invoke(position, event);
        });
    }

    @Override
    public int getItemCount() {
        return epgModels.size();
    }
}
