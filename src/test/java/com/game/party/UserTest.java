/*
 * Robolectric tests of the account screens: login, expired tokens, the user home page, the
 * settings rows, avatar upload, phone binding and password change, checked against the test
 * server's user records. fill and confirm are the shared steps: fill types two inputs and submits,
 * and confirm presses a dialog's positive button and runs the main looper. Server results arrive
 * later and are awaited with waitFor, while checks the app answers on the click itself are
 * asserted at once.
 */
package com.game.party;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.base.util.image.GlideModuleConfig;
import com.base.util.rx.RxBusEvent;
import com.game.party.data.UserData;
import com.game.party.event.UserEvent;
import com.game.party.ui.login.BindActivity;
import com.game.party.ui.login.LoginActivity;
import com.game.party.ui.login.ModifyPwdActivity;
import com.game.party.ui.main.MainActivity;
import com.game.party.ui.main.SettingActivity;
import com.game.party.ui.main.UserHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stub.ApiServer;

public class UserTest extends AppTest {

    /**
     * Expects the screen to use input1, input2 and submit, as the login, bind and password screens
     * do.
     */
    static void fill(Activity activity, String text1, String text2) {
        ((EditText) activity.findViewById(R.id.input1)).setText(text1);
        ((EditText) activity.findViewById(R.id.input2)).setText(text2);
        activity.findViewById(R.id.submit).performClick();
    }

    static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work the click posted, so its toast or screen change is
        // visible to the next assertion.
        shadowOf(dialog.getContext().getMainLooper()).idle();
    }

    @Test
    public void loginStoresUserAndPostsUpdate() {
        // The lambda cannot assign a local boolean, so a one-element array holds the flag.
        boolean[] posted = new boolean[1];
        RxBusEvent.get().register("UPDATE_USER").subscribe(o -> posted[0] = true);
        LoginActivity login = start(LoginActivity.class);
        // Empty input is rejected on the click itself, with a message different from the server's,
        // so no wait is needed.
        fill(login, "", "");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        fill(login, "小明", "wrong");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserEvent.getInstance().isLogin());
        // 小明/123456 is the first seeded server user, hence uid 1.
        fill(login, "小明", "123456");
        waitFor(login::isFinishing);
        assertEquals(1, UserEvent.getInstance().getUserData().uid);
        assertTrue(posted[0]);
    }

    @Test
    public void invalidTokenLogsOutAndAsksForLogin() {
        UserData user = login("old", "pw");
        // The server treats a token mismatch as no user and answers code -1 for any request that
        // needs one, which must log the app out and open the login screen.
        server.users.get(user.uid).token = "expired";
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.setting_nickname).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_nick_name)).setText("新名字");
        confirm(dialog);
        waitFor(() -> !UserEvent.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void userHomeListsTheUsersTopicsAndKeepsMainSubscribed() {
        UserData user = login("author", "pw");
        ApiServer.Item mine = new ApiServer.Item();
        mine.id = 50;
        mine.title = "我的新话题";
        mine.uid = user.uid;
        // Inserted at index 0 with the logged-in uid, so the server's my_list for type 1 returns
        // it as this user's topic.
        server.topics.add(0, mine);
        MainActivity main = start(MainActivity.class);
        ActivityController<UserHomeActivity> controller = Robolectric.buildActivity(UserHomeActivity.class).setup();
        UserHomeActivity home = controller.get();
        assertTrue(shows(home, "author"));
        assertEquals(3, ((LinearLayout) home.findViewById(R.id.table)).getChildCount());
        waitFor(() -> shows(home, "#我的新话题#"));
        home.findViewById(R.id.edit).performClick();
        assertEquals(SettingActivity.class.getName(), nextActivity().getComponent().getClassName());

        // After UserHomeActivity is destroyed, MainActivity must still react to UPDATE_USER.
        // topics.get(1) is the newest seeded topic, because index 0 now holds the user's own one.
        controller.destroy();
        server.topics.get(1).title = "改过的标题";
        RxBusEvent.get().post("UPDATE_USER", 1);
        waitFor(() -> shows(HomeTest.homeContent(main), "#改过的标题#"));
    }

    @Test
    public void settingsRowsDoTheirJobs() throws IOException {
        UserData user = login("set", "pw");
        File cache = GlideModuleConfig.getGlideDiskCachePath(RuntimeEnvironment.getApplication());
        cache.mkdirs();
        // A single 2048-byte file in the image cache gives 2048 / 1024 = 2 units, shown as 2KB.
        try (FileOutputStream out = new FileOutputStream(new File(cache, "a"))) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = start(SettingActivity.class);
        // New users have an empty mobile, which settings shows as unbound.
        assertTrue(shows(settings, "未绑定"));
        assertTrue(shows(settings, "1.0"));
        TextView size = settings.findViewById(R.id.crash_data);
        assertEquals("2KB", size.getText().toString());
        settings.findViewById(R.id.clear_crash).performClick();
        confirm((AlertDialog) ShadowDialog.getLatestDialog());
        // Clearing removes the file, and zero bytes format as 0K.
        assertEquals("0K", size.getText().toString());

        settings.findViewById(R.id.bind_phone).performClick();
        assertEquals(BindActivity.class.getName(), nextActivity().getComponent().getClassName());
        settings.findViewById(R.id.reset_pwd).performClick();
        assertEquals(ModifyPwdActivity.class.getName(), nextActivity().getComponent().getClassName());
        settings.findViewById(R.id.user3).performClick();
        assertEquals(settings.getString(R.string.url_privacy_agreement_page), nextActivity().getDataString());

        settings.findViewById(R.id.setting_nickname).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with an empty nickname is refused on the click, without reaching the server.
        confirm(dialog);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.setting_nickname).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_nick_name)).setText("新名字");
        confirm(dialog);
        waitFor(() -> "新名字".equals(server.users.get(user.uid).nickname));

        // Deleting the account only shows a toast and keeps the login. Exit logs out and closes
        // settings.
        settings.findViewById(R.id.delete).performClick();
        confirm((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals("注销用户已经申请", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.exit).performClick();
        confirm((AlertDialog) ShadowDialog.getLatestDialog());
        assertFalse(UserEvent.getInstance().isLogin());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void avatarIsCompressedAndUploaded() throws IOException {
        UserData user = login("face", "pw");
        SettingActivity settings = start(SettingActivity.class);
        // Permissions are granted before the click so the screen goes straight to the image
        // picker.
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        settings.findViewById(R.id.setting_head).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File image = new File(settings.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cursor registered for this Uri supplies the file path the app looks up.
        Uri uri = Uri.parse("content://photos" + image.getPath());
        // The second pass gives a null path from the cursor, so the upload must also succeed when
        // the picker returns no file path.
        for (String path : new String[]{image.getPath(), null}) {
            // Clearing the stored avatar each pass lets the wait detect this pass's upload rather
            // than the previous one.
            server.users.get(user.uid).avatar = null;
            shadowOf(settings.getContentResolver()).setCursor(uri, new BaseCursor() {
                public boolean moveToFirst() {
                    return true;
                }

                public int getColumnIndex(String column) {
                    return 0;
                }

                public String getString(int index) {
                    return path;
                }

                public void close() {
                }
            });
            shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
            waitFor(() -> server.users.get(user.uid).avatar != null);
            // The server builds user_icon as the request host plus /avatar/ and the uid.
            assertTrue(server.users.get(user.uid).user_icon.endsWith("/avatar/" + user.uid));
        }
    }

    @Test
    public void bindPhoneAndChangePassword() {
        UserData user = login("phone", "pw");
        BindActivity bind = start(BindActivity.class);
        // Binding sends only the phone number, and the second field stays empty.
        fill(bind, "13812345678", "");
        waitFor(bind::isFinishing);
        assertEquals("13812345678", server.users.get(user.uid).mobile);
        // Settings masks the middle four digits of the bound number.
        assertTrue(shows(start(SettingActivity.class), "138****5678"));

        ModifyPwdActivity modify = start(ModifyPwdActivity.class);
        // A wrong old password gets the server's refusal, and the password stays unchanged.
        fill(modify, "bad", "new");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        fill(modify, "pw", "new");
        waitFor(modify::isFinishing);
        assertEquals("new", server.users.get(user.uid).password);
    }
}
