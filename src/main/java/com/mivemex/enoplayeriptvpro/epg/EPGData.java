/*
 * Read-only source of guide data: channels by index or as a list, each channel's events by index
 * or by time slot, a name, and whether any data exists.
 */
package com.mivemex.enoplayeriptvpro.epg;

import com.mivemex.enoplayeriptvpro.models.EPGChannel;
import com.mivemex.enoplayeriptvpro.models.EPGEvent;

import java.util.List;

public interface EPGData {

    EPGChannel getChannel(int channelIndex);

    int getChannelCount();

    List<EPGChannel> getChannels();

    EPGEvent getEvent(int channelIndex, int relativeTimeSlot);

    List<EPGEvent> getEvents(int channelIndex);

    EPGEvent getEvent(EPGChannel channel, int pivotTimeSlot);

    String getName();

    boolean hasData();
}
