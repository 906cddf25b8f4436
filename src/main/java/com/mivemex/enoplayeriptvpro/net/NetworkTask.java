/*
 * Wraps AsyncTask so a subclass only writes doNetworkAction. onPreExecute runs synchronously
 * inside execute, checks the active network and cancels when none is connected, so listeners must
 * be set before execute. doInBackground stores any exception in a field instead of throwing.
 * onPostExecute then calls either the exception listener or the complete listener, never both.
 * abort sets a flag that onPostExecute checks before calling either.
 */
package com.mivemex.enoplayeriptvpro.net;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.mivemex.enoplayeriptvpro.apps.MyApp;

import java.io.IOException;

import org.json.JSONException;

/**
 * Runs doNetworkAction in the background and hands its result, or the exception it threw, to the
 * listeners on the UI thread. Without a network it calls the network listener and does not run.
 */
public abstract class NetworkTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public interface OnCompleteListener<T> {
        void onComplete(T result);
    }

    public interface OnExceptionListener {
        void onException(Exception exception);
    }

    public interface OnNetworkUnavailableListener {
        void onNetworkException(NetworkErrorException exception);
    }

    private OnCompleteListener<Result> onCompleteListener;
    private OnExceptionListener onExceptionListener;
    private OnNetworkUnavailableListener onNetworkUnavailableListener;
    private Exception exception;
    private boolean aborted;

    public abstract Result doNetworkAction() throws IOException, JSONException;

    @Override
    public void onPreExecute() {
        ConnectivityManager manager = (ConnectivityManager) MyApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            // Cancelling before the background step starts means AsyncTask skips doInBackground
            // and calls onCancelled instead of onPostExecute. So only the network listener hears
            // of this case.
            cancel(true);
            if (onNetworkUnavailableListener != null)
                onNetworkUnavailableListener.onNetworkException(new NetworkErrorException("Network unavailable"));
        }
    }

    @SafeVarargs
    @Override
    protected final Result doInBackground(Params... params) {
        try {
            return doNetworkAction();
        } catch (Exception e) {
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (aborted)
            return;
        // A null result with no stored exception still goes to the complete listener, so a
        // subclass may return null to report success with no data.
        if (exception != null) {
            if (onExceptionListener != null)
                onExceptionListener.onException(exception);
        } else if (onCompleteListener != null) {
            onCompleteListener.onComplete(result);
        }
    }

    public boolean isComplete() {
        // AsyncTask sets FINISHED after onPostExecute or onCancelled has run, so a cancelled task
        // also counts as complete here.
        return getStatus() == Status.FINISHED;
    }

    /** Stops the task; none of its listeners is called after this. */
    public void abort() {
        aborted = true;
        cancel(true);
    }

    public void setOnCompleteListener(OnCompleteListener<Result> onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public void setOnGenericExceptionListener(OnExceptionListener onExceptionListener) {
        this.onExceptionListener = onExceptionListener;
    }

    public void setOnNetworkUnavailableListener(OnNetworkUnavailableListener onNetworkUnavailableListener) {
        this.onNetworkUnavailableListener = onNetworkUnavailableListener;
    }
}
