package com.mivemex.enoplayeriptvpro.apps;

/**
 * Which part of the player overlay has the focus.
 */
public enum FocusStatus {
    seekBar, play, features, episodes
}
