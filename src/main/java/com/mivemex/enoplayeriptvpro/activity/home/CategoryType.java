/*
 * Names three category kinds, live, vod and series, as enum constants.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

public enum CategoryType {

    live,
    vod,
    series
}
