/*
 * Lets the user step a numeric OSD value in increments of 50 and reports each new value to an
 * EpisodeDlgListener. The starting value comes from the osd_time preference. The left and right
 * buttons change and display the value, and tapping the click area reports it unchanged. The
 * dialog never closes itself on clicks; only back dismisses it.
 */
package com.mivemex.enoplayeriptvpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mivemex.enoplayeriptvpro.R;
import com.mivemex.enoplayeriptvpro.apps.MyApp;

public class OSDDlg extends Dialog  implements View.OnClickListener {
    private EpisodeDlgListener listener;
    /**
     * Value shown in txt_current and passed to the listener. It is seeded in the constructor and
     * changed only by onClick.
     */
    private long episode_num = 0;
    private ImageButton btn_left, btn_right;
    private TextView txt_current;
    private LinearLayout ly_click;


    public OSDDlg(@NonNull Context context, long current, EpisodeDlgListener listener) {
        super(context);
        this.listener = listener;
        // This argument is stored but replaced a few lines later by the stored osd_time value, so
        // current does not decide what is shown.
        this.episode_num = current;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_osd);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Get OSD time from preferences
        this.episode_num = (int)MyApp.instance.getPreference().get("osd_time");

        // Add listeners
        btn_left = findViewById(R.id.btn_left);
        btn_right = findViewById(R.id.btn_right);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);

        txt_current = findViewById(R.id.txt_current);
        // Shows the starting value as plain digits.
        txt_current.setText(String.valueOf(this.episode_num));

        ly_click = findViewById(R.id.ly_click);
        ly_click.setOnClickListener(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        // The value has no bound: starting at 0, one left press gives -50, and two right presses
        // from there give 50. Every branch notifies the listener, so it receives the value after
        // each step.
        switch (view.getId()){
            case R.id.btn_left:
                episode_num = episode_num -50;
                txt_current.setText(String.valueOf(episode_num));
                listener.OnYesClick(this, episode_num);
                break;
            case R.id.btn_right:
                episode_num = episode_num +50;
                txt_current.setText(String.valueOf(episode_num));
                listener.OnYesClick(this, episode_num);
                break;
            // Reports the current value without changing it.
            case R.id.ly_click:
                listener.OnYesClick(this, episode_num);
                break;
        }


    }

    public interface EpisodeDlgListener
    {
        void OnYesClick(Dialog dialog, long episode_num);
    }
}
