/*
 * Dialog button handler that saves the picked language index, maps it to a locale, applies that
 * locale to the activity's resources and recreates the activity so the screen reloads in the new
 * language.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

import android.content.DialogInterface;
import android.content.res.Configuration;

import com.mivemex.enoplayeriptvpro.apps.MyApp;

import java.util.Locale;

public final class LanguageChangeListener implements DialogInterface.OnClickListener {
    public final HomeNewActivity activity;

    public LanguageChangeListener(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HomeNewActivity homeNewActivity = this.activity;
        // The raw index is persisted under "language", not the language code, so reordering the
        // cases below changes what an already stored index means.
        MyApp.instance.getPreference().put("language", homeNewActivity.current_position);
        // English is the fallback: any index outside 0 to 12 falls through to default and leaves
        // this value unchanged.
        Locale locale = Locale.ENGLISH;
        switch (homeNewActivity.current_position) {
            case 0:
                locale = new Locale("en");
                break;
            case 1:
                locale = new Locale("de");
                break;
            case 2:
                locale = new Locale("zh");
                break;
            case 3:
                locale = new Locale("ar");
                break;
            case 4:
                locale = new Locale("fr");
                break;
            case 5:
                locale = new Locale("el");
                break;
            case 6:
                locale = new Locale("it");
                break;
            case 7:
                locale = new Locale("tr");
                break;
            case 8:
                locale = new Locale("bg");
                break;
            case 9:
                locale = new Locale("hi");
                break;
            case 10:
                locale = new Locale("nl");
                break;
            case 11:
                locale = new Locale("sl");
                break;
            case 12:
                locale = new Locale("es");
                break;
            default:
                break;
        }
        // Changes the process-wide default locale as well, so locale-aware formatting elsewhere
        // follows the choice.
        Locale.setDefault(locale);
        Configuration configuration = homeNewActivity.getResources().getConfiguration();
        homeNewActivity.createConfigurationContext(configuration);
        // This configuration is the one the resources hold; it is changed in place and then pushed
        // back, with the current display metrics, on the next line.
        configuration.setLocale(locale);
        homeNewActivity.getResources().updateConfiguration(configuration, homeNewActivity.getResources().getDisplayMetrics());
        // Recreating the activity inflates its layouts and strings again, so text already on
        // screen picks up the new locale.
        homeNewActivity.recreate();
    }
}
