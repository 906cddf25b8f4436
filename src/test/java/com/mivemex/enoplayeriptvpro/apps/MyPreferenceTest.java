/*
 * Checks that values written to MyPreference through put, remove and save come back through a new
 * MyPreference on the same app, and that a failed save keeps what was saved before.
 */
package com.mivemex.enoplayeriptvpro.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyPreferenceTest {

    @Test
    public void savedValuesSurviveARestart() {
        MyPreference preference = MyApp.instance.getPreference();
        preference.put("AUTO_START", true);
        preference.put(Constants.getRecentChannels(), new ArrayList<>(Arrays.asList("News")));
        preference.put("gone", 1);
        // Removing before save keeps "gone" out of the saved data.
        preference.remove("gone");
        preference.save();
        // A value that can't be written leaves what was saved before.
        preference.put("broken", new Object());
        preference.save();

        // A new instance, so what it reads is what save wrote.
        MyPreference restarted = new MyPreference(MyApp.instance);
        assertEquals(true, restarted.get("AUTO_START"));
        assertEquals(Arrays.asList("News"), restarted.get(Constants.getRecentChannels()));
        assertNull(restarted.get("gone"));
        // The failed save neither stored "broken" nor lost the keys read above.
        assertNull(restarted.get("broken"));
    }
}
