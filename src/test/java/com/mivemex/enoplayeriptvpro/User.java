package com.mivemex.enoplayeriptvpro;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import standin.Host;

/** What a user does to get somewhere in the app, as the job tests begin. */
public class User {
    /** Starts the app from MainActivity and waits through the intro to the login screen. */
    public static Activity start() throws Exception {
        Host.installProviders();
        Activity main = Host.open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        Host.finishIntro(main, R.id.video_view);
        return Host.follow();
    }

    /** Picks the playlist at position in the login screen's grid and opens the screen it starts. */
    public static Activity pick(Activity login, int position) throws Exception {
        GridView grid = login.findViewById(R.id.playlist_grid);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return Host.follow();
    }

    /** Starts the app, presses "login" and picks the demo playlist: Home opens after its data. */
    public static Activity demoLogin() throws Exception {
        Activity login = start();
        login.findViewById(R.id.btn_login).performClick();
        return pick(login, 0);
    }
}
