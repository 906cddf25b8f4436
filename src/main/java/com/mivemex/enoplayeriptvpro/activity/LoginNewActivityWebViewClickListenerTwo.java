/*
 * Click listener that opens WebViewActivity with an explicit Intent from LoginNewActivity; the
 * clicked view is not inspected, so every view it is attached to opens the same screen.
 */
package com.mivemex.enoplayeriptvpro.activity;

import android.content.Intent;
import android.view.View;

public final class LoginNewActivityWebViewClickListenerTwo implements View.OnClickListener {
    public final LoginNewActivity activity;

    public LoginNewActivityWebViewClickListenerTwo(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, WebViewActivity.class));
    }
}
