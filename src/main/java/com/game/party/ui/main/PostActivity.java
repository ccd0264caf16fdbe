/*
 * One-field form that posts a topic title. On success it shows a toast, posts "UPDATE_USER" on the
 * bus so subscribers can refresh, and closes.
 */
package com.game.party.ui.main;

import com.base.util.rx.RxBusEvent;
import com.base.util.view.Toast;
import com.game.party.net.request.UserCommonRequest;
import com.game.party.ui.login.FormActivity;

public class PostActivity extends FormActivity {

    @Override
    protected void init() {
        setForm("发布话题", "请输入话题标题", null, "发布");
    }

    @Override
    protected void submit(String title, String unused) {
        new UserCommonRequest().post(title, action(() -> {
            Toast.show("发布成功");
            RxBusEvent.get().post("UPDATE_USER", 1);
            finish();
        }));
    }
}
