/*
 * Launch screen that shows the new-user dialog. The dialog's callback opens MainActivity and
 * finishes the splash, so back does not return to it.
 */
package com.game.party.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import com.game.party.R;
import com.game.party.ui.base.BaseActivity;
import com.game.party.ui.main.MainActivity;
import com.game.party.ui.splash.dialog.NewUserDialog;

public class SplashActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        NewUserDialog.showUserDialog(this, () -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}
