/*
 * A single-field form that sends a phone number to the bind request and, once it succeeds, writes
 * that number into the stored user data before closing.
 */
package com.game.party.ui.login;

import android.text.InputType;

import com.base.util.view.Toast;
import com.game.party.data.UserData;
import com.game.party.event.UserEvent;
import com.game.party.net.request.UserCommonRequest;

public class BindActivity extends FormActivity {

    @Override
    protected void init() {
        setForm("绑定手机", "请输入手机号", null, "绑定");
        // The phone input type only changes the keyboard; the shared empty check is still the only
        // validation.
        input1.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    protected void submit(String mobile, String unused) {
        new UserCommonRequest().bind(mobile, action(() -> {
            // The user is read, changed and stored back so later readers of UserEvent see the new
            // mobile.
            UserData user = UserEvent.getInstance().getUserData();
            user.mobile = mobile;
            UserEvent.getInstance().setUserData(user);
            Toast.show("绑定成功");
            finish();
        }));
    }
}
