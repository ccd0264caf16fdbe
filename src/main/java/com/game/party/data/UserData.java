/*
 * Plain user fields; getName returns the nickname.
 */
package com.game.party.data;

public class UserData {
    public int uid;
    public String token;
    public String mobile;
    public String user_icon;
    public String nickname;

    public String getName() {
        return nickname;
    }
}
