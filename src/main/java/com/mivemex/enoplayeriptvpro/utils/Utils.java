/*
 * Static helpers that share no state. They derive a device id, take the host from a URL, convert
 * dp to px and playback times to text and percentages, and ask the PackageManager which external
 * players are installed. The lookups catch their own failures and return "" or null instead of
 * throwing.
 */
package com.mivemex.enoplayeriptvpro.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;

import com.mivemex.enoplayeriptvpro.apps.Constants;

import java.net.NetworkInterface;
import java.net.URL;
import java.util.Locale;

public class Utils {

    /** The player MX Player installs, and the activity that plays a URL. */
    public static class MXPackageInfo {
        public String packageName;
        public String activityName;
    }

    /** The device's MAC address, or one made from ANDROID_ID where the MAC can't be read. */
    public static String getDeviceId(Context context) {
        // eth0 is tried before wlan0. getByName returns null for an absent interface, and the
        // exception that follows is caught, so the loop moves on.
        for (String name : new String[]{"eth0", "wlan0"}) {
            try {
                byte[] mac = NetworkInterface.getByName(name).getHardwareAddress();
                if (mac != null && mac.length == 6)
                    return formatMac(mac);
            } catch (Exception ignored) {
            }
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The ANDROID_ID hash is masked to an unsigned 32-bit value whose four bytes fill the last
        // four MAC bytes. A null id gives zeros. For example, id "abc" hashes to 96354, which is
        // 0x00017862, giving 00:1a:00:01:78:62. The same id always gives the same result.
        long value = id == null ? 0 : id.hashCode() & 0xffffffffL;
        byte[] mac = new byte[]{0, 0x1a, (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
        return formatMac(mac);
    }

    private static String formatMac(byte[] mac) {
        StringBuilder sb = new StringBuilder();
        for (byte b : mac)
            sb.append(sb.length() == 0 ? "" : ":").append(String.format(Locale.ENGLISH, "%02x", b));
        return sb.toString();
    }

    /** The host of a URL, fit for a file name; "" if it has none. */
    public static String getM3uDomain(String url) {
        try {
            return new URL(url).getHost();
        } catch (Exception e) {
            return "";
        }
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus
        // 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** "H:MM:SS", or "MM:SS" under an hour. */
    public static String milliSecondsToTimer(long milliseconds) {
        long seconds = milliseconds / 1000;
        if (seconds >= 3600)
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        // Multiplying before dividing keeps whole-percent precision, so 30000 of 120000 gives 25.
        // A zero or negative total returns 0 rather than dividing by zero.
        return totalDuration <= 0 ? 0 : (int) (currentDuration * 100 / totalDuration);
    }

    public static int progressToTimer(int progress, long totalDuration) {
        // This is the inverse of getProgressPercentage: 25 of 120000 gives 30000. The int cast
        // limits results to about 24.8 days of milliseconds.
        return (int) (progress * totalDuration / 100);
    }

    public static boolean checkIsTelevision(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static MXPackageInfo getMXPackageInfo(Context context) {
        // The first package found installed wins, and both candidates share the same activity
        // name.
        for (String name : new String[]{"com.mxtech.videoplayer.pro", Constants.MX_PLAYER}) {
            if (getPackageInfo(context, name) != null) {
                MXPackageInfo info = new MXPackageInfo();
                info.packageName = name;
                info.activityName = "com.mxtech.videoplayer.ActivityScreen";
                return info;
            }
        }
        return null;
    }

    public static PackageInfo getVlcPackageInfo(Context context) {
        return getPackageInfo(context, Constants.VLC_PLAYER);
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra details. A missing package maps to null, which the callers
            // treat as not installed.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Intent getAppPlayStoreIntent(String packageName) {
        // Builds a market: details link for the given package without checking that the package or
        // a store exists.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }
}
