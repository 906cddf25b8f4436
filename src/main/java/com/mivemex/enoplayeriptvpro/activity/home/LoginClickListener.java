/*
 * Click handler that opens the login screen with startActivityForResult, tagged with
 * HomeNewActivity.REFRESH_CODE, so the home activity gets that request code back when login
 * closes.
 */
package com.mivemex.enoplayeriptvpro.activity.home;

import android.content.Intent;
import android.view.View;

import com.mivemex.enoplayeriptvpro.activity.LoginNewActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final HomeNewActivity activity;

    public LoginClickListener(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivityForResult(new Intent(this.activity, LoginNewActivity.class), HomeNewActivity.REFRESH_CODE);
    }
}
