/*
 * Robolectric tests of the app's start. MainActivity plays its intro, asks the portal about this
 * device and hands over to the login screen. It offers an update dialog when the portal lists a
 * newer version and can be skipped. It toasts a network error when the portal is unreachable. On
 * boot it is started only when AUTO_START is true. The StandIn rule serves the portal and records
 * each request path, and Host opens activities, follows started intents and waits for background
 * work.
 */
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
import com.mivemex.enoplayeriptvpro.dialog.UpdateDlg;
import com.mivemex.enoplayeriptvpro.models.AppInfoModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        // The handover and the portal call are checked only after the intro on the video view has
        // been finished.
        Host.finishIntro(main, R.id.video_view);
        Activity login = Host.follow();

        assertTrue(login instanceof LoginNewActivity);
        assertTrue(main.isFinishing());
        AppInfoModel info = (AppInfoModel) MyApp.instance.getPreference().get(Constants.getAppInfoModel());
        // This device is not registered with the portal, so the stored answer reports no success.
        // The login screen still shows the device key and the MAC address.
        assertFalse(info.getSuccess());
        assertEquals(info.getDevice_key(), ((TextView) login.findViewById(R.id.txt_key)).getText().toString());
        assertEquals(MyApp.mac_address, ((TextView) login.findViewById(R.id.txt_device)).getText().toString());
        // The portal is asked by the same MAC address the login screen shows.
        assertTrue(standIn.requests().contains("/portal/device/" + MyApp.mac_address + "/android"));
        // Starting also writes time_format as "24" into preferences.
        assertEquals("24", MyApp.instance.getPreference().get("time_format"));
    }

    @Test
    public void aNewerVersionOnThePortalIsOfferedAndCanBeSkipped() throws Exception {
        // This build is older than the portal's version 1.0.
        shadowOf(MyApp.instance.getPackageManager()).getInternalMutablePackageInfo(MyApp.instance.getPackageName()).versionName = "0.9";
        Host.installProviders();
        Activity main = Host.open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        Host.finishIntro(main, R.id.video_view);
        // The update dialog appears only after the portal answers in the background, so the test
        // waits for it instead of asserting at once.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDlg);

        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_update_skip_btn).performClick();
        // Skipping the update continues to the login screen just as a start without an update
        // does.
        assertTrue(Host.follow() instanceof LoginNewActivity);
    }

    @Test
    public void aPortalThatCannotBeReachedGivesAMessage() throws Exception {
        // Redirecting portal.url to the /offline path of the same base makes the portal call fail,
        // which the app reports with the network_error toast.
        System.setProperty("portal.url", standIn.base() + "/offline");
        Host.installProviders();
        Activity main = Host.open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        Host.finishIntro(main, R.id.video_view);
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bootStartsTheAppOnlyWithAutoStartOn() {
        // With AUTO_START false, the boot leaves no started activity. Switching it on makes the
        // same boot start MainActivity.
        MyApp.instance.getPreference().put("AUTO_START", false);
        Host.boot();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        MyApp.instance.getPreference().put("AUTO_START", true);
        Host.boot();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
