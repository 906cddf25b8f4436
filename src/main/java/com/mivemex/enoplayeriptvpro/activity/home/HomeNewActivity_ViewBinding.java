/*
 * Looks up the home screen's menu container and six menu entry layouts by id when constructed and
 * stores them in the activity's fields; unbind clears the same fields again. Every lookup is
 * required and typed as a ConstraintLayout, so a missing id or a view of another type makes
 * binding fail.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivemex.enoplayeriptvpro.R;

public class HomeNewActivity_ViewBinding implements Unbinder {
  private HomeNewActivity target;

  @UiThread
  public HomeNewActivity_ViewBinding(HomeNewActivity target) {
    // Uses the window's decor view as the search root, which holds the layout only after the
    // content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeNewActivity_ViewBinding(HomeNewActivity target, View source) {
    this.target = target;

    target.menu_lay = Utils.findRequiredViewAsType(source, R.id.menu_lay, "field 'menu_lay'", ConstraintLayout.class);
    target.Cn_live = Utils.findRequiredViewAsType(source, R.id.cn_live, "field 'Cn_live'", ConstraintLayout.class);
    target.Cn_movie = Utils.findRequiredViewAsType(source, R.id.cn_movie, "field 'Cn_movie'", ConstraintLayout.class);
    target.Cn_series = Utils.findRequiredViewAsType(source, R.id.cn_series, "field 'Cn_series'", ConstraintLayout.class);
    target.Cn_refresh = Utils.findRequiredViewAsType(source, R.id.cn_refresh, "field 'Cn_refresh'", ConstraintLayout.class);
    target.Cn_package = Utils.findRequiredViewAsType(source, R.id.cn_package, "field 'Cn_package'", ConstraintLayout.class);
    target.Cn_setting = Utils.findRequiredViewAsType(source, R.id.cn_setting, "field 'Cn_setting'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewActivity target = this.target;
    // A cleared target marks a finished unbind, so a repeated call fails here rather than clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu_lay = null;
    target.Cn_live = null;
    target.Cn_movie = null;
    target.Cn_series = null;
    target.Cn_refresh = null;
    target.Cn_package = null;
    target.Cn_setting = null;
  }
}
