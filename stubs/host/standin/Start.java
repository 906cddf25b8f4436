package standin;

import android.app.Activity;
import android.content.Intent;

import com.mivemex.enoplayeriptvpro.MainActivity;
import com.mivemex.enoplayeriptvpro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * The start command (README): runs the stand-in panel and portal, starts the app from MainActivity
 * on a landscape TV-sized screen (robolectric.properties), plays the host's part (Host), and
 * follows the activities the app opens by itself, printing each one's name and saving its
 * screenshot under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void start() throws Exception {
        Host.installProviders();
        Activity activity = Host.open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        show(1, activity);
        Host.finishIntro(activity, R.id.video_view);
        for (int n = 2; n < 10 && !activity.getClass().getSimpleName().equals("LoginNewActivity"); n++) {
            activity = Host.follow();
            show(n, activity);
        }
    }

    private static void show(int n, Activity activity) throws Exception {
        // A moment for the images the screen fetches.
        long end = System.currentTimeMillis() + 1500;
        Host.waitFor(() -> System.currentTimeMillis() > end);
        System.out.println(n + " " + activity.getClass().getSimpleName() + " " + Host.screenshot(activity, n + "-" + activity.getClass().getSimpleName()));
    }
}
