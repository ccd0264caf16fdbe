// Stand-in for the Luban image-compression library (me.shaohui.advancedluban), which no registry serves.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban {
    private final Context context;
    private final File file;
    private int gear = 3;
    private int maxSize = 300;

    private Luban(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(context, file);
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Luban setMaxSize(int kb) {
        maxSize = kb;
        return this;
    }

    /**
     * Runs synchronously on the calling thread and calls the listener before returning, whereas
     * the library compresses in the background and delivers its callbacks later.
     */
    public void launch(OnCompressListener listener) {
        listener.onStart();
        File out = new File(context.getCacheDir(), "luban_" + System.currentTimeMillis() + ".jpg");
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = gear;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + file);
            }
            int quality = 90;
            do {
                try (FileOutputStream os = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
                }
                quality -= 10;
            } while (out.length() > maxSize * 1024L && quality > 0);
            bitmap.recycle();
        } catch (IOException e) {
            listener.onError(e);
            return;
        }
        listener.onSuccess(out);
    }
}
