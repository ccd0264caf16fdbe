/*
 * Prompts for one line of text and passes the trimmed result to OnEdit when it is not empty.
 */
package com.game.party.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.base.util.view.Toast;

public class EditDialog {

    public static void showEdit(Activity activity, OnEdit onEdit) {
        EditText editText = new EditText(activity);
        editText.setHint("请输入内容");
        new AlertDialog.Builder(activity)
                .setView(editText)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> {
                    // Trimming first makes input of only spaces count as empty; then the hint is
                    // shown as a toast, the dialog still closes, and onEdit is not called.
                    String text = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        Toast.show(editText.getHint().toString());
                        return;
                    }
                    onEdit.onEdit(text);
                })
                .create()
                .show();
    }

    public interface OnEdit {
        void onEdit(String text);
    }
}
