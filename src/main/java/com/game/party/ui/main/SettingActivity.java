/*
 * Profile settings screen that shows the masked phone number, the app version and the image-cache
 * size. It opens dialogs for the nickname, avatar, cache clearing, account deletion and logout. An
 * avatar change first checks storage permission and then opens the album picker. onActivityResult
 * then resolves a file path, compresses the file with Luban and uploads it through the shared
 * UserCommonRequest. Nickname and avatar requests show the loading indicator from their onStart
 * and hide it on success or error. init must run before any avatar tap, because album reads
 * permissionEvent.
 */
package com.game.party.ui.main;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.base.util.compat.ResCompat;
import com.base.util.data.AppUtils;
import com.base.util.image.GlideModuleConfig;
import com.base.util.view.Toast;
import com.game.party.R;
import com.game.party.event.UserEvent;
import com.game.party.net.request.OnActionDo;
import com.game.party.net.request.UserCommonRequest;
import com.game.party.ui.base.BaseActivity;
import com.game.party.ui.base.common.JumpActivity;
import com.game.party.ui.login.UserViewUtil;
import com.game.party.ui.util.CameraEvent;
import com.game.party.ui.util.FolderUtils;
import com.game.party.ui.util.PermissionCompatEvent;

import java.io.File;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.setting_head)
    View settingHead;
    @BindView(R.id.setting_nickname)
    View setting_nickname;
    @BindView(R.id.bind_phone)
    View bind_phone;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.reset_pwd)
    View reset_pwd;
    @BindView(R.id.clear_crash)
    View clear_cache;
    @BindView(R.id.crash_data)
    TextView cache_data;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.user1)
    View user1;
    @BindView(R.id.user2)
    View user2;
    @BindView(R.id.user3)
    View user3;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.exit)
    TextView exit;
    /**
     * Created in init; it requests storage permission and reports the outcome to the listener
     * defined there.
     */
    private PermissionCompatEvent permissionEvent;
    /**
     * Shared by the nickname update and the avatar upload.
     */
    private UserCommonRequest request = new UserCommonRequest();
    /**
     * Request code passed to PermissionCompatEvent for the storage permission request.
     */
    private static final int REQUEST_CODE = 2000;



    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        init();
        title.setText("个人资料");
        // A bound number is shown masked and its row gets no click handler; only an unbound
        // account can open the bind screen.
        if(!TextUtils.isEmpty(UserEvent.getInstance().getUserData().mobile)) {
            phone.setText(UserViewUtil.hideTelNum(UserEvent.getInstance().getUserData().mobile));
        } else {
            phone.setText("未绑定");
            bind_phone.setOnClickListener(v->JumpActivity.jumpBind(SettingActivity.this));
        }
        reset_pwd.setOnClickListener(v->JumpActivity.jumpModify(SettingActivity.this));
        user2.setOnClickListener(v->JumpActivity.jumpWeb(SettingActivity.this,
                ResCompat.getString(R.string.url_user_agreement_page)));
        user3.setOnClickListener(v->JumpActivity.jumpWeb(SettingActivity.this,
                ResCompat.getString(R.string.url_privacy_agreement_page)));
        back.setOnClickListener(v->finish());
        setting_nickname.setOnClickListener(v->setUserNickName());
        // The size is read once here and read again only after a successful cache clear.
        cache_data.setText(getCacheSize());
        clear_cache.setOnClickListener(v->clearCache());
        version.setText(AppUtils.getAppVersionName(this));
        settingHead.setOnClickListener(v->album());
        delete.setOnClickListener(v->delete());
        exit.setOnClickListener(v->exit());
    }

    private void init() {
        // Granting opens the album directly; denying only shows a toast, so the user must tap the
        // avatar again to retry.
        permissionEvent = new PermissionCompatEvent(this, new PermissionCompatEvent.PermissionAllowListener() {
            @Override
            public void onPermissionAllow(int requestCode) {
                CameraEvent.album(SettingActivity.this);
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                Toast.show("读取文件权限已经禁止，无法访问相册");
            }
        },REQUEST_CODE);

    }

    private void setUserNickName() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_nickname_edit, null);
        AppCompatEditText editText = view.findViewById(R.id.et_nick_name);
        new AlertDialog.Builder(this)
                .setTitle("请输入昵称")
                .setView(view)
                .setNegativeButton(
                        "否",
                        (dialog, which) -> dialog.dismiss())
                .setPositiveButton(
                        "确定", (dialog,which) -> {
                            // The input is trimmed; an empty name shows the field's hint as a
                            // toast and sends nothing.
                            String nickName = editText.getText().toString().trim();
                            if(TextUtils.isEmpty(nickName)) {
                                Toast.show(editText.getHint().toString());
                                return;
                            }
                            modifyNickName(nickName);
                        })
                .create()
                .show();
    }

    private void modifyNickName(String name) {
        // Success only shows a toast; the error path hides the loading indicator without showing a
        // message.
        request.modifyNickName(name, new OnActionDo() {
            @Override
            public void onSuccess(String msg) {
                loadingComplete();
                Toast.show("修改成功");
            }

            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onError(String msg) {
                loadingComplete();
            }
        });
    }

    private void album() {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        int flag = permissionEvent.initSuccess(permissions);
        // Flags -1 and 0 both explain the need first and then request permission; 1 opens the
        // album at once; any other value does nothing.
        if(flag == -1 || flag == 0) {
            showStorageDialog(permissions);
        } else if(flag == 1) {
            CameraEvent.album(SettingActivity.this);
        }

    }

    private void showStorageDialog(String[] permissions) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("修改头像需要访问相册，需要提供读写文件权限后方能使用")
                .setPositiveButton(
                        "知道了", (dialog,which) -> {
                            // The request runs once the user acknowledges; the outcome comes back
                            // through the listener built in init.
                            permissionEvent.requestPermission(permissions);
                            dialog.dismiss();
                        })
                .create()
                .show();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, as are results for any request code other than
        // the album's.
        if(resultCode == RESULT_OK) {
            // 10086: result of the album picker
            if(requestCode == 10086) {
                Uri originalUri = data.getData();
                String path = null;
                ContentResolver resolver = getContentResolver();
                // The file path comes from the "_data" column of the first row. If reading it
                // throws or gives nothing, the URI's own path is used instead.
                if(originalUri != null) {
                    // A null projection fetches all columns, which includes "_data" when the
                    // provider has it.
                    Cursor cursor = resolver.query(originalUri,
                            null,null,null,null);
                    if(cursor != null) {
                        try {
                            cursor.moveToFirst();
                            path = cursor.getString(cursor.getColumnIndex("_data"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            path = originalUri.getPath();
                        }
                    }
                    // The cursor is closed whether the read worked or fell back.
                    if(cursor != null) {
                        cursor.close();
                    }
                    // Covers a null cursor and a null column value; for example, a provider that
                    // returns no cursor makes the URI path the upload source.
                    if(path == null) {
                        path = originalUri.getPath();
                    }
                    compressAndUpload(path);
                }
            }
        }
    }

    private void compressAndUpload(String imagePath) {
        // Compression runs first, and the upload starts only from its onSuccess with the
        // compressed file, so no loading indicator shows while compressing.
        Luban.compress(this, new File(imagePath))
                .putGear(3)                     //设定压缩档次
                .setMaxSize(300)                //限制压缩后的最大体积为300kb
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        request.uploadFile(file, new OnActionDo() {
                            @Override
                            public void onSuccess(String msg) {
                                loadingComplete();
                                Toast.show("修改成功");
                            }

                            @Override
                            public void onStart() {
                                loading();
                            }

                            @Override
                            public void onError(String msg) {
                                loadingComplete();
                                Toast.show(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure shows a generic message, while an upload failure
                        // shows the message passed to request's onError.
                        Toast.show("提交失败");
                    }
                });
    }

    private void clearCache() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否清除缓存")
                .setPositiveButton(
                        "是", (dialog, which) -> {
                            dialog.dismiss();
                            // Deletes the Glide disk cache folder; only a true result updates the
                            // size label and shows a toast, and a false result gives no feedback.
                            boolean result = FolderUtils.deleteDir(GlideModuleConfig.getGlideDiskCachePath(this));
                            if(result) {
                                Toast.show("清理缓存成功");
                                cache_data.setText(getCacheSize());
                            }
                        })
                .setNegativeButton(
                        "否",
                        (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    private void delete() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否申请注销用户,提交后七个工作日内会删除用户信息")
                .setPositiveButton(
                        "是", (dialog, which) -> {
                            // Confirming only dismisses the dialog and shows the toast.
                            dialog.dismiss();
                            Toast.show("注销用户已经申请");
                        })
                .setNegativeButton(
                        "否",
                        (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }


    private void exit() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否退出登录")
                .setPositiveButton(
                        "是", (dialog, which) -> {
                            dialog.dismiss();
                            // Logs out through UserEvent, then closes this screen.
                            UserEvent.getInstance().logout();
                            finish();
                        })
                .setNegativeButton(
                        "否",
                        (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    private String getCacheSize() {
        try {
            // Measures the Glide disk cache folder and formats the byte count; any exception falls
            // back to the fixed "0K" label.
            long size = FolderUtils.getFolderSize(GlideModuleConfig.getGlideDiskCachePath(this));
            return FolderUtils.getFormatSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0K";
    }


    public int getContentViewId() {
        return R.layout.activity_setting;
    }
}
