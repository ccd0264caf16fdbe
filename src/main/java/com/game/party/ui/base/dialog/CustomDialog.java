/*
 * Title-less dialog showing a given view at a set window size and gravity.
 */
package com.game.party.ui.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

public class CustomDialog extends Dialog {

    public CustomDialog(Activity activity, View view, int width, int height, int gravity) {
        super(activity);
        // The title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        getWindow().setLayout(width, height);
        getWindow().setGravity(gravity);
    }
}
