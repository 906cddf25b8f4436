/*
 * Guide program entry, parsed from JSON or built in code, that resolves its start and end times on
 * each read from whichever source is available. A Date set through setStartTime or setEndTime
 * wins. Otherwise the timestamp strings are parsed with Constants.epgFormat, and if that fails,
 * the "start" and "end" strings are parsed with Constants.stampFormat. getDuration and isCurrent
 * both depend on those getters.
 */
package com.mivemex.enoplayeriptvpro.models;

import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class EPGEvent implements Serializable {
    @SerializedName("id")
    private String id = "";
    @SerializedName("channel_id")
    private String channel_id = "";
    @SerializedName("title")
    private String title = "";
    @SerializedName("desc")
    private String dec = "";
    @SerializedName("epg_id")
    private String epg_id = "";
    @SerializedName("start_timestamp")
    private String start_timestamp = "";
    @SerializedName("stop_timestamp")
    private String stop_timestamp = "";
    @SerializedName("now_playing")
    private int now_playing = 0;
    @SerializedName("lang")
    private String lang_code = "";
    @SerializedName("start")
    private String t_time;
    @SerializedName("end")
    private String t_time_to;

    /**
     * When non-null, these override the timestamp strings in getStartTime and getEndTime. Parsed
     * results are never stored here, so each getter call without them parses again.
     */
    private Date startTime = null;
    private Date  endTime = null;
    /**
     * Event links, assigned only through setPreviousEvent and setNextEvent and not carried over by
     * the copy constructor.
     */
    private EPGEvent  previousEvent = null;
    private EPGEvent  nextEvent = null;
    private boolean selected = false;
    private String category;
    private String director;
    private String actor;
    private String correct;
    private int duration;
    private int mark_memo;
    private int mark_archive;
    private EPGChannel channel;

    public EPGEvent() {
    }

    /**
     * Copies every field except previousEvent and nextEvent, which stay null. The channel and the
     * Date values are shared, not cloned, so changing a Date obtained from the copy also changes
     * it for the source.
     */
    public EPGEvent(EPGEvent epgEvent) {
        setChannel(epgEvent.getChannel());
        setId(epgEvent.getId());
        setChannel_id(epgEvent.getChannel_id());
        setSelected(epgEvent.isSelected());
        setCorrect(epgEvent.correct);
        setTitle(epgEvent.title);
        setDec(epgEvent.dec);
        setEpg_id(epgEvent.epg_id);
        setCategory(epgEvent.category);
        setDirector(epgEvent.director);
        setActor(epgEvent.actor);
        setT_time(epgEvent.t_time);
        setT_time_to(epgEvent.t_time_to);
        setStart_timestamp(epgEvent.start_timestamp);
        setStop_timestamp(epgEvent.stop_timestamp);
        setDuration(epgEvent.duration);
        setMark_memo(epgEvent.mark_memo);
        setMark_archive(epgEvent.mark_archive);
        setNow_playing(epgEvent.now_playing);
        setLang_code(epgEvent.lang_code);
        setEndTime(epgEvent.endTime);
        setStartTime(epgEvent.startTime);
    }

    /**
     * Formats the two epoch-millisecond values with Constants.epgFormat into the timestamp
     * strings, so later reads of the times parse them back with the same format.
     */
    public EPGEvent(long startTime, long stopTime, String title) {
        start_timestamp = Constants.epgFormat.format(new Date(startTime) );
        stop_timestamp = Constants.epgFormat.format(new Date(stopTime) );
        this.title = title;
    }

    /**
     * Builds a four-hour placeholder around now, with each end snapped to the start of its hour:
     * at 14:37 the start is 12:00:00 and the stop is 16:00:00. The third argument goes into the
     * description field, not into a time.
     */
    public EPGEvent(EPGChannel channel, String title, String date) {
        this.channel = channel;
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.add(Calendar.HOUR_OF_DAY, -2);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.SECOND, 0);
        cal2.add(Calendar.HOUR_OF_DAY, 2);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);
        start_timestamp = Constants.epgFormat.format(cal1.getTime() );
        stop_timestamp = Constants.epgFormat.format(cal2.getTime() );
        this.title = title;
        this.dec = date;
    }

    public String getActor() {
        return actor;
    }

    public String getCategory() {
        return category;
    }

    public EPGChannel getChannel() {
        return channel;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getCorrect() {
        return correct;
    }

    public String getDec() {
        return dec;
    }

    public String getDirector() {
        return director;
    }

    public int getDuration() {
        // A stored duration of 0 means compute it. The millisecond difference is cast to int first
        // and then divided by 1000, so a 90-minute event gives 5400000 / 1000 = 5400 seconds. Both
        // times must resolve, because a null from either getter throws a NullPointerException
        // here.
        return duration == 0 ? (int) (getEndTime().getTime() - getStartTime().getTime()) / 1000 : duration ;
    }

    public Date getEndTime() {
        // A set endTime wins; otherwise stop_timestamp is tried with epgFormat, then t_time_to
        // with stampFormat. Only when both parses fail are both stack traces printed and null
        // returned. If the fallback succeeds, the first exception is dropped without printing.
        if (endTime != null) {
            return endTime;
        }
        try {
            return Constants.epgFormat.parse(stop_timestamp);
        }catch (ParseException e) {
            try {
                return Constants.stampFormat.parse(t_time_to);
            }catch (ParseException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
        return null;
    }

    public String getEpg_id() {
        return epg_id;
    }

    public String getId() {
        return id;
    }

    public String getLang_code() {
        return lang_code;
    }

    public int getMark_archive() {
        return mark_archive;
    }

    public int getMark_memo() {
        return mark_memo;
    }

    public EPGEvent getNextEvent() {
        return nextEvent;
    }

    public int getNow_playing() {
        return now_playing;
    }

    public EPGEvent getPreviousEvent() {
        return previousEvent;
    }

    public Date getStartTime() {
        if (startTime !=null) {
            return startTime;
        }
        // Same order as getEndTime, using start_timestamp and then t_time.
        try {
            return Constants.epgFormat.parse(start_timestamp);
        }catch (ParseException e) {
            try {
                return Constants.stampFormat.parse(t_time);
            }catch (ParseException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
        return null;
    }

    public String getStart_timestamp() {
        return start_timestamp;
    }

    public String getStop_timestamp() {
        return stop_timestamp;
    }

    public String getT_time() {
        return t_time;
    }

    public String getT_time_to() {
        return t_time_to;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCurrent() {
        Date nowTime = new Date();
        // Both comparisons are strict, so at the exact start or end instant the event is not
        // current. The current time is read once, so both checks use the same instant.
        return nowTime.before(getEndTime()) && nowTime.after(getStartTime());
    }

    public boolean isSelected() {
        return selected;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChannel(EPGChannel channel) {
        this.channel = channel;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setEpg_id(String epg_id) {
        this.epg_id = epg_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang_code(String lang_code) {
        this.lang_code = lang_code;
    }

    public void setMark_archive(int mark_archive) {
        this.mark_archive = mark_archive;
    }

    public void setMark_memo(int mark_memo) {
        this.mark_memo = mark_memo;
    }

    public void setNextEvent(EPGEvent nextEvent) {
        this.nextEvent = nextEvent;
    }

    public void setNow_playing(int now_playing) {
        this.now_playing = now_playing;
    }

    public void setPreviousEvent(EPGEvent previousEvent) {
        this.previousEvent = previousEvent;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setStart_timestamp(String start_timestamp) {
        this.start_timestamp = start_timestamp;
    }

    public void setStop_timestamp(String stop_timestamp) {
        this.stop_timestamp = stop_timestamp;
    }

    public void setT_time(String t_time) {
        this.t_time = t_time;
    }

    public void setT_time_to(String t_time_to) {
        this.t_time_to = t_time_to;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
