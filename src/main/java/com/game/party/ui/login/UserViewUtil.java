/*
 * Masks the middle of 11-character numbers, so "12345678901" becomes "123****8901"; strings of any
 * other length come back unchanged.
 */
package com.game.party.ui.login;

public class UserViewUtil {
    public static String hideTelNum(String tel) {
        if (tel.length() != 11) {
            return tel;
        }
        return tel.substring(0, 3) + "****" + tel.substring(7);
    }
}
