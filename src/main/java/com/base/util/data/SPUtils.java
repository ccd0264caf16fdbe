/*
 * Wraps one private SharedPreferences file named by the caller, reading values with defaults and
 * writing each change at once.
 */
package com.base.util.data;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private final SharedPreferences sp;

    public SPUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // commit writes synchronously, so the value is stored when the method returns; putString
        // works the same way.
        sp.edit().putBoolean(key, value).commit();
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).commit();
    }
}
