/*
 * Asks whether to download a new version; the positive button opens the download address in
 * another app and the negative one closes the dialog.
 */
package com.game.party.ui.base.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.base.util.Setting;
import com.game.party.ui.base.common.JumpActivity;

public class DownDialogUtil {

    private Activity activity;

    public DownDialogUtil(Activity activity) {
        this.activity = activity;
    }

    public void showDownLoadDialog() {
        // SHOW_DOWNLOAD is read at click time, so a value set after the dialog appears is still
        // used.
        new AlertDialog.Builder(activity)
                .setMessage("发现新版本，是否下载？")
                .setPositiveButton("下载", (dialog, which) -> JumpActivity.jumpWeb(activity, Setting.SHOW_DOWNLOAD))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }
}
