/*
 * Three layout states a VideoFragment stores through setVisibleStatus.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

public enum VisibleStatus
{
    ChannelLayout,  VideoLayout,  TransLayout;
}
