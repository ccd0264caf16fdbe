/*
 * Shows short toasts through the Application context, so callers need no Activity; makeText simply
 * forwards to the platform Toast.
 */
package com.base.util.view;

import android.content.Context;

import com.base.App;

public class Toast {
    public static void show(String msg) {
        makeText(App.instance(), msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static android.widget.Toast makeText(Context context, String msg, int duration) {
        return android.widget.Toast.makeText(context, msg, duration);
    }
}
