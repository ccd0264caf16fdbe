/*
 * Opens the system picker for images from external storage. The result comes back to the
 * activity's onActivityResult under request code 10086, which the caller has to match.
 */
package com.game.party.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class CameraEvent {

    public static void album(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 10086);
    }
}
