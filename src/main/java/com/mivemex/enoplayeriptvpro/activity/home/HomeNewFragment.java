/*
 * Home screen fragment that shows a themed background image and sends the remote's Back key to its
 * host activity. onViewCreated turns on logging StrictMode policies, looks up the background view
 * and then calls ChangeTheme, which needs that view to be set already. Each resume asks the host
 * to leave full screen, and the fragment assumes its host is a HomeNewActivity.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.apps.Constants;
import com.squareup.picasso.Picasso;

public class HomeNewFragment extends MyFragment {
    public ImageView image_bg;

    /**
     * Loads the image that Constants.GetLoginImage returns for this context, and shows the bundled
     * background while it loads or if the load fails. If building the request throws, the bundled
     * drawable is loaded instead.
     */
    public void ChangeTheme() {
        try{
   Picasso.get().load(Constants.GetLoginImage((getContext())))
                .placeholder(R.drawable.xml_background)
                .error(R.drawable.xml_background)
                .into(image_bg);}
        catch (Exception e){
            Picasso.get().load(R.drawable.xml_background)
                    .placeholder(R.drawable.xml_background)
                    .error(R.drawable.xml_background)
                    .into(image_bg);
        }
    }

    @Override
    public boolean myOnKeyDown(KeyEvent keyEvent) {
        Log.e("MovieKeyevent", "" + keyEvent.getKeyCode());
        // Only the down event of Back is consumed; the up event and every other key return false
        // so the caller handles them.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                ((HomeNewActivity) getActivity()).KeyBackEvent();
                return true;
            }
        }

        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_new, container, false);
    }



    @Override
    public void onResume() {
        super.onResume();
        ((HomeNewActivity) getActivity()).setFullScreen(false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().penaltyLog().detectAll().build());

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .penaltyLog()
                .detectAll()
                .build());
        image_bg = view.findViewById(R.id.image_background);
        ChangeTheme();
    }
}
