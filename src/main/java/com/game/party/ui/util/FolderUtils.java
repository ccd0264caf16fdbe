/*
 * File-size helpers: a recursive byte total for a folder, a readable size string, and emptying a
 * folder's contents.
 */
package com.game.party.ui.util;

import java.io.File;
import java.text.DecimalFormat;

public class FolderUtils {

    public static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                // Subfolders recurse, so the total covers every file underneath; a folder whose
                // listing is null adds 0.
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    public static String getFormatSize(double size) {
        int i = -1;
        // i counts the divisions and is capped at 2. For example, 1536 gives 1.5 with i 0, so
        // "1.5KB"; 5×1024^4 stops at i 2 as "5120GB"; anything below 1024 returns "0K".
        while (size >= 1024 && i < 2) {
            size /= 1024;
            i++;
        }
        return i < 0 ? "0K" : new DecimalFormat("0.##").format(size) + "KMG".charAt(i) + "B";
    }

    // Keeps the folder: Glide's open cache writes there.
    public static boolean deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDir(f);
                }
                // Returns false at the first entry that cannot be deleted, leaving the remaining
                // entries in place.
                if (!f.delete()) {
                    return false;
                }
            }
        }
        return true;
    }
}
