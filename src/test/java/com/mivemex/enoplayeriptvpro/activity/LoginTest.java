package com.mivemex.enoplayeriptvpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mivemex.enoplayeriptvpro.User;
import com.mivemex.enoplayeriptvpro.activity.home.HomeNewActivity;
import com.mivemex.enoplayeriptvpro.apps.MyApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void theDemoPlaylistLogsInAndOpensHome() throws Exception {
        Activity home = User.demoLogin();

        assertTrue(home instanceof HomeNewActivity);
        assertEquals("News", MyApp.live_categories.get(3).getName());
        assertEquals(5, MyApp.fullModels.get(1).getChannels().size());
        assertTrue(standIn.requests().toString(), standIn.requests().toString().contains("get_series"));
    }
}
