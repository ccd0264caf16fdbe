// Stand-in for the Luban image-compression library (me.shaohui.advancedluban), which no registry serves.
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
