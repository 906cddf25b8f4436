package com.mivemex.enoplayeriptvpro.models;

import java.io.Serializable;

/**
 * Holds one saved playback record: name, time, duration and pro. The fields are public and also
 * have matching getters and setters. The class is Serializable so a record can be stored or passed
 * as one object.
 */
public class PositionModel implements Serializable {

    public int pro;
    public long time;
    public String name;
    public long duration;

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

}
