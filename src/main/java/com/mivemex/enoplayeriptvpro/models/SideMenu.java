package com.mivemex.enoplayeriptvpro.models;

/**
 * Pairs a menu label with an integer position; both are set only in the constructor and then only
 * read.
 */
public class SideMenu {
    private String menu;
    private int position;

    public SideMenu(String menu, int pos) {
        this.menu = menu;
        this.position = pos;
    }

    public String getName() {
        return this.menu;
    }

    public int getPosition() {
        return position;
    }
}
