/*
 * Central place for starting screens: most helpers start a fixed activity class from an Activity,
 * jumpWeb opens a URL in another app, jumpLogin works from any Context and jumpDetail picks the
 * detail screen by topic kind.
 */
package com.game.party.ui.base.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.game.party.data.WeiBoData;
import com.game.party.ui.detail.DetailActivity;
import com.game.party.ui.detail.DetailPkActivity;
import com.game.party.ui.login.BindActivity;
import com.game.party.ui.login.LoginActivity;
import com.game.party.ui.login.ModifyPwdActivity;
import com.game.party.ui.main.PostActivity;
import com.game.party.ui.main.SearchActivity;
import com.game.party.ui.main.SettingActivity;
import com.game.party.ui.main.UserHomeActivity;

public class JumpActivity {

    private static void jump(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void jumpUserHome(Activity activity) {
        jump(activity, UserHomeActivity.class);
    }

    public static void jumpSetting(Activity activity) {
        jump(activity, SettingActivity.class);
    }

    public static void jumpWeb(Activity activity, String url) {
        // Hands the URL to whichever app handles ACTION_VIEW for it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void jumpSearch(Activity activity) {
        jump(activity, SearchActivity.class);
    }

    public static void jumpPost(Activity activity) {
        jump(activity, PostActivity.class);
    }

    public static void jumpBind(Activity activity) {
        jump(activity, BindActivity.class);
    }

    public static void jumpModify(Activity activity) {
        jump(activity, ModifyPwdActivity.class);
    }

    public static void jumpLogin(Context context) {
        // NEW_TASK lets this start from a non-Activity context, such as the Application that
        // UserEvent passes.
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void jumpDetail(Activity activity, WeiBoData data) {
        // is_pk 1 opens DetailPkActivity and any other value opens DetailActivity; both get the
        // topic id as the id extra.
        activity.startActivity(new Intent(activity, data.is_pk == 1 ? DetailPkActivity.class : DetailActivity.class)
                .putExtra("id", data.id));
    }
}
