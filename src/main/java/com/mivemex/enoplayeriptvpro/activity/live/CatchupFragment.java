/*
 * Shows a channel's catch-up programs grouped by day. onViewCreated sets up the two lists and the
 * header, then runs getEpg off the main thread. Back on the main thread, the result replaces the
 * channel's events and getCatchupModels splits the past events into one CatchupModel per day. The
 * first day fills the program list. Picking a day swaps that list through onDateSelected, focusing
 * a program refreshes the header through setDescription, and clicking a program opens
 * LivePlayActivity with a catch-up URL.
 */
package com.mivemex.enoplayeriptvpro.activity.live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.CatchupModel;
import com.mivemex.enoplayeriptvpro.models.EPGChannel;
import com.mivemex.enoplayeriptvpro.models.EPGEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatchupFragment extends Fragment {
    private String TAG = getClass().getSimpleName();

    private ProgramsCatchUpAdapter liveTvProgramsAdapter;
    private DateAdapter dateAdapter;
    private TextView duration, title, content;
    /**
     * Formats each day's label, and getCatchupModels compares these strings to decide which events
     * share a day, so changing the pattern changes the grouping.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM, yyyy");
    private EPGChannel selectedChannel;
    /**
     * Holds the EPG load started in onViewCreated so that onStop and onDestroy can cancel it.
     */
    private Disposable bookSubscription;

    /**
     * Groups the events into one CatchupModel per calendar day, using the start time shifted by
     * Constants.SEVER_OFFSET. A day is added when the next day's first event appears, and the
     * loop stops at the first future event; the day in progress is then added too. An empty list
     * gives an empty result.
     */
    private List<CatchupModel> getCatchupModels(List<EPGEvent> list) {

        // Sorts in place by start time.
        Collections.sort(list, CatchupFragmentStartTimeComparator.INSTANCE);

        // Example with now at 13:00 on day two: events at 10:00 and 12:00 on day one, then 09:00
        // and 23:00 on day two. The first two go into day one's list. 09:00 has a new label, so
        // day one is stored with 2 events and a fresh list starts with 09:00. 23:00 is in the
        // future, so the loop breaks and the block after it stores day two with 1 event.
        List<CatchupModel> models = new ArrayList<>();
        String startDate = null;
        List<EPGEvent> epgEvents = new ArrayList<>();
        Date now = new Date();
        for (EPGEvent e : list) {
            Date date = new Date();
            // Grouping and the future test below both use the start time moved by the server
            // offset, not the raw start.
            date.setTime(e.getStartTime().getTime() + Constants.SEVER_OFFSET);
            String dateText = simpleDateFormat.format(date);
            if (startDate == null) {
                startDate = dateText;
                epgEvents = new ArrayList<>();
                Log.e("FragmentCatchupDetail", "initialize");
            }
            // When the first future event also starts a new day, the finished day is stored here
            // and the break leaves the fresh empty list, so nothing more is added after the loop.
            if (!dateText.equals(startDate)) {
                CatchupModel catchupModel = new CatchupModel();
                catchupModel.setName(startDate);
                catchupModel.setEpgEvents(epgEvents);
                Log.e("FragmentCatchupDetail", startDate + " " + epgEvents.size());
                models.add(catchupModel);
                epgEvents = new ArrayList<>();
                startDate = dateText;

            }
            if (now.before(date)) {
                break;
            } else {
                epgEvents.add(e);
            }
        }
        if (!epgEvents.isEmpty()) {
            CatchupModel catchupModel = new CatchupModel();
            catchupModel.setName(startDate);
            catchupModel.setEpgEvents(epgEvents);
            models.add(catchupModel);
        }
        return models;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_catchup, container, false);
    }

    /**
     * Runs on an io thread through Observable.fromCallable. Each failure path (the error marker in
     * the reply, bad JSON or any other exception) returns an empty list, so the subscriber always
     * receives a list.
     */
    private List<EPGEvent> getEpg() {
        try {
            String result = MyApp.instance.getJalriren().getAllEPGOfStream(MyApp.user, MyApp.pass, "" + selectedChannel.getStream_id());
            Log.e(getClass().getSimpleName(), result);
            // Removes every character outside the 7-bit ASCII range before parsing.
            result = result.replaceAll("[^\\x00-\\x7F]", "");
            if (result.contains("null_error_response")) {
                return new ArrayList<>();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray epg = jsonObject.getJSONArray("epg_listings");
                    List<EPGEvent> epgList = new ArrayList<>();
                    for (int i = 0; i < epg.length(); i++) {
                        JSONObject epgItem = epg.getJSONObject(i);
                        EPGEvent epgEvent = new EPGEvent();
                        epgEvent.setId(epgItem.getString("id"));
                        epgEvent.setEpg_id(epgItem.getString("epg_id"));
                        // Title and description arrive Base64-encoded and are decoded with the
                        // platform default charset; the other fields keep the raw strings from the
                        // reply.
                        epgEvent.setTitle(new String(Base64.decode(epgItem.getString("title"), Base64.DEFAULT)));
                        epgEvent.setT_time(epgItem.getString("start"));
                        epgEvent.setT_time_to(epgItem.getString("end"));
                        epgEvent.setDec(new String(Base64.decode(epgItem.getString("description"), Base64.DEFAULT)));
                        epgEvent.setChannel_id(epgItem.getString("channel_id"));
                        epgEvent.setStart_timestamp(epgItem.getString("start_timestamp"));
                        epgEvent.setStop_timestamp(epgItem.getString("stop_timestamp"));
                        epgList.add(epgEvent);
                    }
                    return epgList;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return new ArrayList<>();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Fragments must be built here so that selectedChannel is set before onViewCreated reads it.
     */
    public static CatchupFragment newInstance(EPGChannel selectedChannel) {
        CatchupFragment myFragment = new CatchupFragment();
        myFragment.selectedChannel = selectedChannel;
        return myFragment;

    }

    @SuppressLint("SetTextI18n")
    private void setDescription(EPGEvent epgEvent) {
        Log.e(TAG, "initialize header by changing program");
        // The header shows the start as month, day and time, then only the end time: a program
        // from 20:00 to 21:30 shows its month and day followed by 20:00 - 21:30. Both ends use the
        // server offset, as the day grouping does.
        SimpleDateFormat start_sdf = new SimpleDateFormat("HH:mm");
        SimpleDateFormat year_sdf = new SimpleDateFormat("MMM d, HH:mm");
        if (epgEvent != null) {
            Log.e(TAG, epgEvent.getStart_timestamp());
            Date startDate = new Date();
            startDate.setTime(epgEvent.getStartTime().getTime() + Constants.SEVER_OFFSET);
            Date stopDate = new Date();
            stopDate.setTime(epgEvent.getEndTime().getTime() + Constants.SEVER_OFFSET);
            duration.setText(
                    year_sdf.format(startDate) +
                            " - " +
                            start_sdf.format(stopDate)
            );
            title.setText(epgEvent.getTitle());
            content.setText(epgEvent.getDec());
        } else {
            duration.setText("-");
            title.setText(requireContext().getString(R.string.no_information));
            content.setText("");
        }
    }

    /**
     * Bound as the program adapter's click callback. The Integer index is unused, and null is
     * returned for the Unit type. The URL gets the unshifted start and the length in whole
     * minutes: a 90-minute show gives 5,400,000 / 1000 / 60 = 90, and 90.5 minutes truncates to
     * 90.
     */
    public Unit onProgramClick(Integer integer, EPGEvent epgEvent) {

        String url = MyApp.instance.getJalriren().buildCatchupStreamURL(MyApp.user, MyApp.pass,
                "" + selectedChannel.getStream_id(),
                Constants.catchupFormat.format(epgEvent.getStartTime()),
                (epgEvent.getEndTime().getTime() - epgEvent.getStartTime().getTime()) / 1000 / 60);
        Intent intent = new Intent(requireContext(), LivePlayActivity.class);
        // The player gets the length in seconds: 5400 for the same 90-minute show.
        int duration = (int) ((epgEvent.getEndTime().getTime() - epgEvent.getStartTime().getTime()) / 1000);
        long startMillis = epgEvent.getStartTime().getTime();
        long nowMillis = System.currentTimeMillis();
        intent.putExtra("title", selectedChannel.getName());
        intent.putExtra("stream_id", selectedChannel.getStream_id());
        intent.putExtra("img", selectedChannel.getStream_icon());
        intent.putExtra("url", url);
        intent.putExtra("duration", duration);
        intent.putExtra("start_mil", startMillis);
        intent.putExtra("now_mil", nowMillis);
        intent.putExtra("is_live", false);
        // getDec and getTitle were already Base64-decoded in getEpg.
        intent.putExtra("dec", epgEvent.getDec());
        intent.putExtra("current_dec", epgEvent.getTitle());

        if (epgEvent.getNextEvent() != null)
            intent.putExtra("next_dec", epgEvent.getNextEvent().getTitle());
        else intent.putExtra("next_dec", "No Information");
        startActivity(intent);
        return null;
    }

    public Unit onProgramFocus(Integer integer, EPGEvent epgEvent) {
        setDescription(epgEvent);
        return null;
    }

    /**
     * Bound as DateAdapter's selection callback; it swaps only the program list and leaves the
     * header unchanged.
     */
    public Unit onDateSelected(CatchupModel catchupModel, Integer integer) {
        liveTvProgramsAdapter.setEpgModels(catchupModel.getEpgEvents());
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bookSubscription != null && !bookSubscription.isDisposed()) {
            bookSubscription.dispose();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing here cancels a load still in flight, and the list is loaded again only when
        // onViewCreated runs.
        if (bookSubscription != null && !bookSubscription.isDisposed()) {
            bookSubscription.dispose();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView dateRecyclerView = view.findViewById(R.id.dateRecyclerView);
        RecyclerView epgRecyclerView = view.findViewById(R.id.epg_recyclerview);
        dateRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        epgRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        ImageView imageView = view.findViewById(R.id.current_channel_image);
        Glide.with(requireContext()).load(selectedChannel.getStream_icon()).placeholder(R.drawable.logo).error(R.drawable.logo).into(imageView);
        duration = view.findViewById(R.id.textView4);
        title = view.findViewById(R.id.textView7);
        content = view.findViewById(R.id.textView8);

        liveTvProgramsAdapter = new ProgramsCatchUpAdapter(new ArrayList<>(), this::onProgramClick, this::onProgramFocus);
        dateAdapter = new DateAdapter(new ArrayList<>(), this::onDateSelected);


        dateRecyclerView.setAdapter(dateAdapter);

        // Checks the events the channel carried before the fetch. With none, the fragment pops
        // itself off the back stack, and the setup and load below still run.
        if (selectedChannel.getEvents() == null || selectedChannel.getEvents().size() == 0) {
            getFragmentManager().popBackStack();
        }
        epgRecyclerView.setAdapter(liveTvProgramsAdapter);
        // getEpg runs on an io thread, and the result is handled on the main thread, where the
        // views can be changed.
        bookSubscription = Observable.fromCallable(
                this::getEpg
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(epgEvents -> {
                    selectedChannel.setEvents(epgEvents);
                    List<CatchupModel> list = getCatchupModels(selectedChannel.getEvents());
                    // With no past events, the lists and the header stay empty.
                    if (list.size() > 0) {
                        liveTvProgramsAdapter.setEpgModels(list.get(0).getEpgEvents());
                        dateAdapter.setList(list);
                        setDescription(selectedChannel.getEvents().get(0));
                    }
                }
        );
    }


}
