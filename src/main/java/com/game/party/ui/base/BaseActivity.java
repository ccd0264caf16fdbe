/*
 * Base activity that registers itself with AppManager, inflates the subclass layout, binds views
 * and then hands setup to the subclass; it also shows one blocking progress dialog and forwards
 * permission results.
 */
package com.game.party.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.base.util.AppManager;
import com.game.party.ui.util.PermissionCompatEvent;

public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog dialog;
    public PermissionCompatEvent permissionCompatEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(getContentViewId());
        // Binding needs the content view set above, and initAllMembersView runs after it so bound
        // fields are ready.
        ButterKnife.bind(this);
        initAllMembersView(savedInstanceState);
    }

    public abstract int getContentViewId();

    protected abstract void initAllMembersView(Bundle savedInstanceState);

    public void loading() {
        // Dismisses any open dialog first, so repeated calls leave only one on screen; the new one
        // cannot be cancelled by the user.
        loadingComplete();
        dialog = ProgressDialog.show(this, null, "加载中...", true, false);
    }

    public void loadingComplete() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCompatEvent != null) {
            permissionCompatEvent.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }
}
