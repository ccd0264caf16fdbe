/*
 * Builds the user-related calls for send: two fetch UserData, and the rest pass null as the type
 * and report through OnActionDo.
 */
package com.game.party.net.request;

import com.game.party.data.UserData;

import java.io.File;

public class UserCommonRequest extends BaseRequest {

    public void getUserInfo(OnUserGet callBack) {
        send(map("user_info"), null, UserData.class, callBack);
    }

    /**
     * The account and password go into the parameter map exactly as given.
     */
    public void login(String account, String password, OnUserGet callBack) {
        send(map("login", "account", account, "password", password), null, UserData.class, callBack);
    }

    public void modifyNickName(String nickname, OnActionDo callBack) {
        send(map("nickname", "nickname", nickname), null, null, callBack);
    }

    public void uploadFile(File file, OnActionDo callBack) {
        // The only call here that passes a file to send; every other one passes null.
        send(map("avatar"), file, null, callBack);
    }

    public void comment(String gameid, String content, OnActionDo callBack) {
        send(map("comment", "gameid", gameid, "content", content), null, null, callBack);
    }

    public void action(int id, int type, int value, OnActionDo callBack) {
        // All three numbers are turned into strings before they enter the map.
        send(map("action", "id", String.valueOf(id), "type", String.valueOf(type), "value", String.valueOf(value)), null, null, callBack);
    }

    public void like(int cid, OnActionDo callBack) {
        send(map("like", "cid", String.valueOf(cid)), null, null, callBack);
    }

    public void post(String title, OnActionDo callBack) {
        send(map("post", "title", title), null, null, callBack);
    }

    public void bind(String mobile, OnActionDo callBack) {
        send(map("bind", "mobile", mobile), null, null, callBack);
    }

    public void modifyPassword(String oldPwd, String newPwd, OnActionDo callBack) {
        // The old and new passwords travel as separate pairs in one call.
        send(map("password", "old_password", oldPwd, "new_password", newPwd), null, null, callBack);
    }

    public interface OnUserGet extends CallBack<UserData> {
    }
}
