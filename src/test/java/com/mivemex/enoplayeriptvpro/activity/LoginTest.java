package com.mivemex.enoplayeriptvpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.mivemex.enoplayeriptvpro.MainActivity;
import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.activity.home.HomeNewActivity;
import com.mivemex.enoplayeriptvpro.apps.MyApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public StandIn standIn = new StandIn();

    private Activity start() throws Exception {
        Host.installProviders();
        Activity main = Host.open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        Host.finishIntro(main, R.id.video_view);
        return Host.follow();
    }

    @Test
    public void theDemoPlaylistLogsInAndOpensHome() throws Exception {
        Activity login = start();
        login.findViewById(R.id.btn_login).performClick();
        GridView grid = login.findViewById(R.id.playlist_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Activity home = Host.follow();

        assertTrue(home instanceof HomeNewActivity);
        assertEquals("News", MyApp.live_categories.get(3).getName());
        assertEquals(5, MyApp.fullModels.get(1).getChannels().size());
        assertTrue(standIn.requests().toString(), standIn.requests().toString().contains("get_series"));
    }
}
