/*
 * Fragment base whose key hook reports every key as handled unless overridden.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

public class MyFragment extends Fragment
{
    public boolean myOnKeyDown(KeyEvent event)
    {
        return true;
    }
}
