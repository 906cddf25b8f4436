/*
 * Connects a login screen's view fields to the views in its layout, and later disconnects them.
 * Constructing the binding looks up each view by id under a root view, which defaults to the
 * activity window's decor view, and stores it in the matching field of the activity. unbind clears
 * the same fields so the activity no longer holds the views. Binding comes first, and unbind may
 * run only once per binding.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivemex.enoplayeriptvpro.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
  private LoginNewActivity target;

  @UiThread
  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    // The one-argument form searches the whole window, so the activity's content must already be
    // set when this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNewActivity_ViewBinding(LoginNewActivity target, View source) {
    this.target = target;

    target.txt_first_line = Utils.findRequiredViewAsType(source, R.id.txt_first_line, "field 'txt_first_line'", TextView.class);
    target.txt_url = Utils.findRequiredViewAsType(source, R.id.txt_url, "field 'txt_url'", TextView.class);
    target.txt_device = Utils.findRequiredViewAsType(source, R.id.txt_device, "field 'txt_device'", TextView.class);
    target.txt_key = Utils.findRequiredViewAsType(source, R.id.txt_key, "field 'txt_key'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.playlist_grid, "field 'gridView'", GridView.class);
    target.txt_device_right = Utils.findRequiredViewAsType(source, R.id.txt_device_right, "field 'txt_device_right'", TextView.class);
    target.txt_key_right = Utils.findRequiredViewAsType(source, R.id.txt_key_right, "field 'txt_key_right'", TextView.class);
    target.cn_right = Utils.findRequiredViewAsType(source, R.id.cn_right, "field 'cn_right'", ConstraintLayout.class);
    target.cn_login = Utils.findRequiredViewAsType(source, R.id.cn_login, "field 'cn_login'", ConstraintLayout.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    // The field name and the layout id differ here; the description string follows the field, so
    // an error message names str_playlists.
    target.str_playlists = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'str_playlists'", TextView.class);
    target.btn_playlist = Utils.findRequiredViewAsType(source, R.id.btn_playlist, "field 'btn_playlist'", Button.class);
    // Bound as a plain View with no type check, so any view type under this id is accepted.
    target.divide_view = Utils.findRequiredView(source, R.id.divide_view, "field 'divide_view'");
    target.notiTitle = Utils.findRequiredViewAsType(source, R.id.notiTitle, "field 'notiTitle'", TextView.class);
    target.notiContent = Utils.findRequiredViewAsType(source, R.id.notiContent, "field 'notiContent'", TextView.class);
    target.layNecessary = Utils.findRequiredViewAsType(source, R.id.layNecessary, "field 'layNecessary'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginNewActivity target = this.target;
    // Clearing target before the fields makes a second call fail here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_first_line = null;
    target.txt_url = null;
    target.txt_device = null;
    target.txt_key = null;
    target.gridView = null;
    target.txt_device_right = null;
    target.txt_key_right = null;
    target.cn_right = null;
    target.cn_login = null;
    target.btn_login = null;
    target.str_playlists = null;
    target.btn_playlist = null;
    target.divide_view = null;
    target.notiTitle = null;
    target.notiContent = null;
    target.layNecessary = null;
  }
}
