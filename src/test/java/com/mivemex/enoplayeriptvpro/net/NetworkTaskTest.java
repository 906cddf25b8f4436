/*
 * Tests how NetworkTask dispatches outcomes: the result of doNetworkAction, an IOException or a
 * RuntimeException each reach a listener, and with no active network only the network listener is
 * called and the action never runs. All three listeners add to the shared calls list, so its order
 * shows what happened: "ran" when the action starts, then whatever a listener received.
 */
package com.mivemex.enoplayeriptvpro.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.mivemex.enoplayeriptvpro.apps.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkTaskTest {
    private final List<Object> calls = new ArrayList<>();

    /**
     * A null failure returns "done"; an IOException is thrown as it is; any other failure must be
     * a RuntimeException, or the cast throws ClassCastException.
     */
    private class Task extends NetworkTask<Void, Void, String> {
        final Exception failure;

        Task(Exception failure) {
            this.failure = failure;
            setOnCompleteListener(calls::add);
            setOnGenericExceptionListener(calls::add);
            setOnNetworkUnavailableListener(calls::add);
        }

        @Override
        public String doNetworkAction() throws IOException {
            calls.add("ran");
            if (failure instanceof IOException)
                throw (IOException) failure;
            if (failure != null)
                throw (RuntimeException) failure;
            return "done";
        }
    }

    private void run(Task task) throws Exception {
        task.execute();
        // Polls up to 100 times, 10 ms apart (about one second), running the main looper each time
        // so listener calls posted to the main thread are delivered. It returns even if the task
        // never completes, and the assertions then fail.
        for (int i = 0; i < 100 && !task.isComplete(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aResultOrAnyExceptionReachesItsListener() throws Exception {
        run(new Task(null));
        // Index 1, because index 0 is the "ran" that the action added.
        assertEquals("done", calls.get(1));

        calls.clear();
        IOException io = new IOException("refused");
        run(new Task(io));
        assertEquals(io, calls.get(1));

        calls.clear();
        IllegalStateException bug = new IllegalStateException();
        run(new Task(bug));
        assertEquals(bug, calls.get(1));
        // Exactly two entries: "ran" and the one exception, so no second listener fired.
        assertEquals(2, calls.size());
    }

    @Test
    public void withoutANetworkOnlyTheNetworkListenerIsCalled() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) MyApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the task.
        shadowOf(manager).setActiveNetworkInfo(null);
        Task task = new Task(null);
        run(task);
        assertEquals(1, calls.size());
        assertTrue(calls.get(0) instanceof android.accounts.NetworkErrorException);
        assertFalse(calls.contains("ran"));
    }
}
