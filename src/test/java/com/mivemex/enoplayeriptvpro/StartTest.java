package com.mivemex.enoplayeriptvpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mivemex.enoplayeriptvpro.activity.LoginNewActivity;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.mivemex.enoplayeriptvpro.apps.MyApp;
import com.mivemex.enoplayeriptvpro.models.AppInfoModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Host;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void theStartAsksThePortalAndOpensTheLoginScreen() throws Exception {
        Host.installProviders();
        Activity main = Host.open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        Host.finishIntro(main, R.id.video_view);
        Activity login = Host.follow();

        assertTrue(login instanceof LoginNewActivity);
        assertTrue(main.isFinishing());
        AppInfoModel info = (AppInfoModel) MyApp.instance.getPreference().get(Constants.getAppInfoModel());
        assertFalse(info.getSuccess());
        assertEquals(info.getDevice_key(), ((TextView) login.findViewById(R.id.txt_key)).getText().toString());
        assertEquals(MyApp.mac_address, ((TextView) login.findViewById(R.id.txt_device)).getText().toString());
        assertTrue(standIn.requests().contains("/portal/device/" + MyApp.mac_address + "/android"));
        assertEquals("24", MyApp.instance.getPreference().get("time_format"));
    }

    @Test
    public void bootStartsTheAppOnlyWithAutoStartOn() {
        MyApp.instance.getPreference().put("AUTO_START", false);
        Host.boot();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        MyApp.instance.getPreference().put("AUTO_START", true);
        Host.boot();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
