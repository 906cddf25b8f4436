/*
 * Callback contract that a guide view reports to when a program cell, a channel or the reset
 * control is selected.
 */
package com.mivemex.enoplayeriptvpro.epg;

import com.mivemex.enoplayeriptvpro.models.EPGChannel;
import com.mivemex.enoplayeriptvpro.models.EPGEvent;

public interface EPGClickListener {
	void onEventClicked(int channelPos, int programPos, EPGEvent epgEvent);

	void onChannelClicked(int channelPos, EPGChannel channel);

	void onResetButtonClicked();
}
