/*
 * Holds the signed-in user in memory and as JSON under key user in the user preferences file, and
 * sends people to login when needed. logout stores null and posts UPDATE_USER on RxBusEvent so
 * listeners can refresh.
 */
package com.game.party.event;

import com.base.App;
import com.base.util.data.SPUtils;
import com.base.util.rx.RxBusEvent;
import com.game.party.data.UserData;
import com.game.party.ui.base.common.JumpActivity;
import com.google.gson.Gson;

public class UserEvent {
    private static UserEvent instance;
    private App app;
    private UserData userData;

    public static UserEvent getInstance() {
        // Rebuilt when App.instance() changes, so a new Application reloads the saved user instead
        // of keeping the old object.
        if (instance == null || instance.app != App.instance()) {
            instance = new UserEvent();
            instance.app = App.instance();
            instance.userData = new Gson().fromJson(instance.sp().getString("user", ""), UserData.class);
        }
        return instance;
    }

    private SPUtils sp() {
        return new SPUtils(app, "user");
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
        sp().putString("user", new Gson().toJson(userData));
    }

    public boolean isLogin() {
        // Login state is only whether a user object is held.
        return userData != null;
    }

    public boolean checkLogin() {
        if (isLogin()) {
            return true;
        }
        JumpActivity.jumpLogin(app);
        return false;
    }

    public void logout() {
        setUserData(null);
        RxBusEvent.get().post("UPDATE_USER", 1);
    }

    public void noLogin() {
        logout();
        JumpActivity.jumpLogin(app);
    }
}
