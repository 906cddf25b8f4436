/*
 * Pairs a name with a list of guide events; neither field has a default, so both stay null until
 * set.
 */
package com.mivemex.enoplayeriptvpro.models;

import java.util.List;

public class CatchupModel {

    private String name;

    private List<EPGEvent> epgEvents;

    public List<EPGEvent> getEpgEvents() {
        return epgEvents;
    }

    public String getName() {
        return name;
    }

    public void setEpgEvents(List<EPGEvent> epgEvents) {
        this.epgEvents = epgEvents;
    }

    public void setName(String name) {
        this.name = name;
    }
}
