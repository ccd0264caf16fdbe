/*
 * Two-field login form. On success it stores the returned user and posts "UPDATE_USER" on the bus
 * before closing; errors are shown through the shared fail.
 */
package com.game.party.ui.login;

import com.base.util.rx.RxBusEvent;
import com.game.party.data.UserData;
import com.game.party.event.UserEvent;
import com.game.party.net.request.UserCommonRequest;

public class LoginActivity extends FormActivity {

    @Override
    protected void init() {
        setForm("登录", "请输入账号", "请输入密码", "登录");
    }

    @Override
    protected void submit(String account, String password) {
        new UserCommonRequest().login(account, password, new UserCommonRequest.OnUserGet() {
            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onSuccess(UserData data) {
                loadingComplete();
                // The user is stored before the post, so bus subscribers that read UserEvent see
                // the new login.
                UserEvent.getInstance().setUserData(data);
                RxBusEvent.get().post("UPDATE_USER", 1);
                finish();
            }

            @Override
            public void onError(String msg) {
                fail(msg);
            }
        });
    }
}
