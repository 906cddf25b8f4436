/*
 * Pops up the title, description and poster of a movie. The text is set directly, and Picasso
 * fetches the image asynchronously into the image view. Back on key down dismisses it.
 */
package com.mivemex.enoplayeriptvpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mivemex.enoplayeriptvpro.R;
import com.squareup.picasso.Picasso;

public class MovieInfoDlg extends Dialog {

    private ImageView movie_image;
    private TextView movie_title, movie_description;

    public MovieInfoDlg(@NonNull Context context, String title, String description, String imgUrl) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_movie_info);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        movie_image = findViewById(R.id.movie_image);
        movie_title = findViewById(R.id.txt_name);
        movie_description = findViewById(R.id.txt_description);

        movie_title.setText(title);
        movie_description.setText(description);
        // Any exception while starting the load is swallowed. A bad URL leaves the image view as
        // the layout sets it, while the title and description stay shown.
        try {
            Picasso.get().load(imgUrl).into(movie_image);
        }catch (Exception e){}
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }

        return super.dispatchKeyEvent(event);
    }

}
