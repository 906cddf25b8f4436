package com.mivemex.enoplayeriptvpro.apps;

/**
 * The index of the playlist in use; it keeps each playlist's cached M3U file apart.
 */
public final class FirstServer {
    public static final FirstServer first = new FirstServer(0);

    private final int value;

    private FirstServer(int value) {
        this.value = value;
    }

    /**
     * Position 0 always returns the shared first instance and any other position builds a new one,
     * so compare by getValue, not ==.
     */
    public static FirstServer find(int position) {
        return position == 0 ? first : new FirstServer(position);
    }

    public int getValue() {
        return value;
    }
}
