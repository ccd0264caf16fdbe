/*
 * Resolves strings, colors and drawables through App.instance(), so callers need no Context but
 * must run after App.onCreate has set it.
 */
package com.base.util.compat;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.base.App;

public class ResCompat {
    public static String getString(int id) {
        return App.instance().getString(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(App.instance(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(App.instance(), id);
    }
}
