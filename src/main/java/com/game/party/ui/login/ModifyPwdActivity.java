/*
 * Password-change form that sends the old and new passwords and closes after a success toast.
 */
package com.game.party.ui.login;

import android.text.InputType;

import com.base.util.view.Toast;
import com.game.party.net.request.UserCommonRequest;

public class ModifyPwdActivity extends FormActivity {

    @Override
    protected void init() {
        setForm("修改密码", "请输入原密码", "请输入新密码", "确定");
        // Only the old-password field is given the masked password type here.
        input1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    protected void submit(String oldPwd, String newPwd) {
        new UserCommonRequest().modifyPassword(oldPwd, newPwd, action(() -> {
            Toast.show("修改成功");
            finish();
        }));
    }
}
