/*
 * Gates the app on the user agreement and privacy policy. If a stored flag shows the user already
 * agreed, the listener's ok() runs at once. Otherwise a dialog that cannot be cancelled shows a
 * notice in which both bracketed titles are clickable links that open the agreement pages in a web
 * screen. Agreeing stores the flag, calls ok() and dismisses the dialog. Refusing calls AppExit.
 */
package com.game.party.ui.splash.dialog;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.base.App;
import com.base.util.AppManager;
import com.base.util.compat.ResCompat;
import com.base.util.data.SPUtils;
import com.game.party.R;
import com.game.party.ui.base.common.JumpActivity;
import com.game.party.ui.base.dialog.CustomDialog;

public class NewUserDialog {

    private static final String SP_COMMON_NAME = "SP_COMMON_NAME";

    public static final int URL = R.string.url_user_agreement_page;//协议地址
    public static final int URL2 = R.string.url_privacy_agreement_page;//协议地址

    public static void showUserDialog(final Activity activity, DialogListener dialogListener) {

        // This store is read here and written by the agree button, so after one agreement, later
        // calls skip the dialog.
        final SPUtils spUtils = new SPUtils(activity, SP_COMMON_NAME);

        boolean isAgreeUser = spUtils.getBoolean("agreement_yes", false);
        // Already agreed: ok() runs without any UI. A null listener is tolerated on both paths.
        if (isAgreeUser) {
            //已经同意协议了
            if (dialogListener != null) {
                dialogListener.ok();
            }
            return;
        }

        StringBuilder sb = new StringBuilder();

        sb.append("请你务必审慎阅读、充分理解\"服务协议\"和\"隐私政策\"各条款，包括但不限于：" +
                "为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。\n" +
                "你可阅读");


        // Link bounds come from the builder length before and after each title. For example, if
        // the text so far is N chars, the user link covers N to N+6, since the bracketed title is
        // 6 chars.
        int userStart = sb.length();
        sb.append("《用户协议》");
        int userEnd = sb.length();


        sb.append("和");

        //start
        int privacyStart = sb.length();
        sb.append("《隐私政策》");
        //end
        int privacyEnd = sb.length();

        sb.append("了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。");
        SpannableString span = new SpannableString(sb.toString());
        // updateDrawState is overridden without calling super, so the link gets only the primary
        // colour and not the default underline.
        span.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                //设置文字颜色
                ds.setColor(ContextCompat.getColor(App.instance(), R.color.colorPrimary));
            }

            @Override
            public void onClick(@NonNull View widget) {

                JumpActivity.jumpWeb(activity, ResCompat.getString(R.string.url_user_agreement_page));
            }
        }, userStart, userEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        span.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                //设置文字颜色
                ds.setColor(ContextCompat.getColor(App.instance(), R.color.colorPrimary));
            }

            @Override
            public void onClick(@NonNull View widget) {

                JumpActivity.jumpWeb(activity, ResCompat.getString(R.string.url_privacy_agreement_page));
            }
        }, privacyStart, privacyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        // The layout is inflated with no parent. The dialog then sizes it to full width and
        // content height, centred.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.aop_dialog_splash, null);
        final CustomDialog dialog = new CustomDialog(activity, inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        // With both options off, neither the back key nor an outside touch can dismiss the dialog.
        // Only the two buttons leave it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        TextView textView = dialog.findViewById(R.id.content);

        textView.setText(span);

        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan
        // onClick handlers.
        textView.setMovementMethod(LinkMovementMethod.getInstance());


        Button yes = dialog.findViewById(R.id.btn_confirm);
        TextView no = dialog.findViewById(R.id.btn_cancel);

        yes.setOnClickListener(v -> {

            // The flag is stored before ok() runs, so acceptance is kept even if the callback
            // moves to another screen.
            spUtils.putBoolean("agreement_yes", true);

            if (dialogListener != null) {
                dialogListener.ok();
            }
            dialog.dismiss();
        });


        // Refusing stores nothing, so the dialog appears again on the next call.
        no.setOnClickListener(v -> AppManager.getInstance().AppExit());

        dialog.show();
    }

    /**
     * A single callback, run when agreement is already stored or has just been given.
     */
    public interface DialogListener {
        void ok();
    }
}
