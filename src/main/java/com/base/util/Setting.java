/*
 * Holds the download address that DownDialogUtil reads each time its download button is pressed.
 */
package com.base.util;

public class Setting {
    public static String SHOW_DOWNLOAD = "";
}
