/*
 * Checks and requests runtime permissions for an activity and reports the result to a listener
 * with the request code. The constructor stores this object in the BaseActivity's
 * permissionCompatEvent field.
 */
package com.game.party.ui.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.game.party.ui.base.BaseActivity;

public class PermissionCompatEvent {

    private Activity activity;
    private PermissionAllowListener listener;
    private int requestCode;

    public PermissionCompatEvent(Activity activity, PermissionAllowListener listener, int requestCode) {
        this.activity = activity;
        this.listener = listener;
        this.requestCode = requestCode;
        ((BaseActivity) activity).permissionCompatEvent = this;
    }

    /**
     * Returns 1 when every permission is granted and 0 when some are missing. It returns -1 as
     * soon as a missing one calls for a rationale, so later entries are not checked. An empty
     * array gives 1.
     */
    public int initSuccess(String[] permissions) {
        int result = 1;
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    return -1;
                }
                result = 0;
            }
        }
        return result;
    }

    public void requestPermission(String[] permissions) {
        // The stored requestCode tags the request so that the answer can be told apart from
        // others.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        for (int result : grantResults) {
            // One denied entry is enough to call onPermissionDenied, once. The listener gets the
            // code passed to this method, not the stored one.
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionDenied(requestCode);
                return;
            }
        }
        listener.onPermissionAllow(requestCode);
    }

    public interface PermissionAllowListener {
        void onPermissionAllow(int requestCode);

        void onPermissionDenied(int requestCode);
    }
}
