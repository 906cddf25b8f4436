package com.mivemex.enoplayeriptvpro;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.AppInfoModel;

import standin.Host;
import standin.StandIn;

/** What a user does to get somewhere in the app, as the job tests begin. */
public class User {
    /** Starts the app from MainActivity and waits through the intro to the login screen. */
    public static Activity start() throws Exception {
        return Host.open(intro());
    }

    /** Starts the app from MainActivity through the intro: the intent of the screen it then opens. */
    private static Intent intro() {
        Host.installProviders();
        Activity main = Host.open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        Host.finishIntro(main, R.id.video_view);
        // Host.started gives the next intent without opening it, so startRegistered can change
        // stored data before the login screen reads it.
        return Host.started();
    }

    /**
     * Starts the app on a device whose licence the test itself stands behind: the portal's answer,
     * stored by the start, is marked registered (with the given playlists, or the portal's when
     * null) before the login screen opens.
     */
    public static Activity startRegistered(List<AppInfoModel.UrlModels> playlists) throws Exception {
        Intent next = intro();
        // Reads back the answer the start stored, which is not a registered one.
        AppInfoModel info = (AppInfoModel) MyApp.instance.getPreference().get(Constants.getAppInfoModel());
        info.setSuccess(true);
        // null takes the server's own playlists, parsed with the same Gson type the app stores.
        info.setResult(playlists != null ? playlists : new Gson().<List<AppInfoModel.UrlModels>>fromJson(StandIn.server().playlists(),
                new TypeToken<List<AppInfoModel.UrlModels>>() {}.getType()));
        MyApp.instance.getPreference().put(Constants.getAppInfoModel(), info);
        return Host.open(next);
    }

    /** Picks the playlist at position in the login screen's grid and opens the screen it starts. */
    public static Activity pick(Activity login, int position) throws Exception {
        GridView grid = login.findViewById(R.id.playlist_grid);
        // The clicked view is built fresh from the adapter; position also serves as the row id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return Host.follow();
    }

    /** Starts the app, presses "login" and picks the demo playlist: Home opens after its data. */
    public static Activity demoLogin() throws Exception {
        Activity login = start();
        // Pressing login shows the playlist grid; position 0 is then picked.
        login.findViewById(R.id.btn_login).performClick();
        return pick(login, 0);
    }
}
