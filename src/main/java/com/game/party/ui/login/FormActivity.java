/*
 * Shared base for one- or two-field forms. It binds the two inputs, the content area and the back
 * and submit buttons, then calls the subclass's init, which labels the form through setForm. On a
 * submit click it checks the fields, and the subclass's submit only receives trimmed text that is
 * not empty. Subclasses pass either action's callback or their own, which calls loading,
 * loadingComplete and fail, so the loading state ends on both success and error.
 */
package com.game.party.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.view.Toast;
import com.game.party.R;
import com.game.party.net.request.OnActionDo;
import com.game.party.ui.base.BaseActivity;

public abstract class FormActivity extends BaseActivity {
    protected EditText input1;
    protected EditText input2;
    protected LinearLayout content;

    protected abstract void init();

    protected abstract void submit(String text1, String text2);

    @Override
    public int getContentViewId() {
        return R.layout.activity_form;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        input1 = findViewById(R.id.input1);
        input2 = findViewById(R.id.input2);
        content = findViewById(R.id.content);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Each input's hint doubles as its error message, so every shown field needs a non-null
        // hint. The second field is only required while it is visible.
        findViewById(R.id.submit).setOnClickListener(v -> {
            String text1 = input1.getText().toString().trim();
            String text2 = input2.getText().toString().trim();
            if (TextUtils.isEmpty(text1)) {
                Toast.show(input1.getHint().toString());
            } else if (input2.getVisibility() == View.VISIBLE && TextUtils.isEmpty(text2)) {
                Toast.show(input2.getHint().toString());
            } else {
                submit(text1, text2);
            }
        });
        // Called last so that the views above are already bound when the subclass's setForm runs.
        init();
    }

    protected void setForm(String title, String hint1, String hint2, String button) {
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.submit)).setText(button);
        input1.setHint(hint1);
        input2.setHint(hint2);
        // A null second hint hides the second field, which also lifts its check; submit then
        // receives an empty string for it.
        input2.setVisibility(hint2 == null ? View.GONE : View.VISIBLE);
    }

    protected void fail(String msg) {
        loadingComplete();
        Toast.show(msg);
    }

    /**
     * Wraps a success step so that the loading state ends before the step runs. The server's
     * message is dropped on success and shown through fail on error.
     */
    protected OnActionDo action(Runnable success) {
        return new OnActionDo() {
            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onSuccess(String msg) {
                loadingComplete();
                success.run();
            }

            @Override
            public void onError(String msg) {
                fail(msg);
            }
        };
    }
}
