/*
 * Checks that choosing German in Settings leads to a new Home activity whose tile and settings
 * rows are in German. A lifecycle callback records the newest created activity, because the
 * language change is seen on an activity created after the choice rather than on the one the test
 * logged into.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Host;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void germanPickedInSettingsShowsHomeInGerman() throws Exception {
        Activity home = User.demoLogin();
        // A one-element array lets the anonymous callback hand the created activity back to the
        // test.
        Activity[] shown = new Activity[1];
        home.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { shown[0] = a; }
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });

        // Clicking the tile by view id, rather than through HomeNewActivity's fields, keeps the
        // test working on a plain Activity.
        home.findViewById(R.id.cn_setting).performClick();
        ListView settings = ShadowDialog.getLatestDialog().findViewById(R.id.setting_list);
        // Row 9 is the language row; a null view is passed, so its listener must not need the
        // clicked row view.
        settings.performItemClick(null, 9, 9);
        AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
        // The language dialog offers 13 languages, and its second row is German, as the assertions
        // below show.
        assertEquals(13, languages.getListView().getCount());
        languages.getListView().performItemClick(null, 1, 1);
        languages.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until some activity is created after the choice, which the callback stores in
        // shown[0].
        Host.waitFor(() -> shown[0] != null);

        ViewGroup tile = shown[0].findViewById(R.id.cn_setting);
        // The settings tile's first child is its label, checked on the new activity.
        assertEquals("Einstellungen", ((TextView) tile.getChildAt(0)).getText().toString());
        tile.performClick();
        settings = ShadowDialog.getLatestDialog().findViewById(R.id.setting_list);
        // The settings rows are plain strings, so the first one compares directly with the German
        // parental-control title.
        assertEquals("Kindersicherung", settings.getItemAtPosition(0));
    }
}
