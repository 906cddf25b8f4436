/*
 * Reacts to a broadcast by starting MainActivity in a new task, but only when the AUTO_START
 * preference is true and getRunningTasks returns at least one task. A missing AUTO_START value
 * fails to unbox, and the exception is caught and printed, so nothing is launched.
 */
package com.mivemex.enoplayeriptvpro;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mivemex.enoplayeriptvpro.apps.MyApp;

import java.util.List;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Log.e( getClass().getSimpleName(),"Boot completed Ibo player");
            if(!(Boolean) MyApp.getInstance().getPreference().get("AUTO_START"))
                return;

            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for at most one running task; an empty result skips the launch.
            List < ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
            if (!taskInfo.isEmpty())
            {
                Intent intent1 = new Intent(context, MainActivity.class);
                // A receiver context has no activity task of its own, so starting an activity from
                // it requires FLAG_ACTIVITY_NEW_TASK.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
