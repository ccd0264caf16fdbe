/*
 * Builds the form parameters for one POST endpoint and turns its JSON reply into calls on a
 * caller's CallBack. map() makes an "act" entry, pairs the varargs into keys and values, and then
 * setUserMap adds uid and token for a logged-in user. send() calls onStart and posts through
 * okHttpUtils. It then parses the body as a Reply: code 1 delivers the decoded data, code -1
 * starts the login flow before onError, and any other code reports msg through onError.
 */
package com.game.party.net.request;

import android.text.TextUtils;

import com.game.party.data.UserData;
import com.game.party.event.UserEvent;
import com.game.party.net.OKHTTPUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class BaseRequest {
    public OKHTTPUtil okHttpUtils;
    public static final String URL = "https://api.example/index.php/App/index";

    public BaseRequest(){
        okHttpUtils = new OKHTTPUtil();
    }

    /**
     * 调用接口的时候，需要登录
     */
    public void noLogin(){
        UserEvent.getInstance().noLogin();
    }

    public void setUserMap(Map<String, String> map) {
        Map<String, String> userParams = new HashMap<>();
        UserData userData = UserEvent.getInstance().getUserData();
        // Credentials are added as a pair, and only when the token is non-empty and uid is
        // non-zero; otherwise the request goes out without them.
        if (userData != null && !TextUtils.isEmpty(userData.token) && userData.uid != 0) {
            userParams.put("uid", String.valueOf(userData.uid));
            userParams.put("token", String.valueOf(userData.token));
        }
        if (userParams.size() > 0) {
            map.putAll(userParams);
        }
    }

    protected Map<String, String> map(String act, String... params) {
        Map<String, String> map = new HashMap<>();
        map.put("act", act);
        // params must hold an even count, key then value: map("x", "page", "2") gives {act=x,
        // page=2} plus any credentials.
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        // Credentials are added last, so they replace any "uid" or "token" passed in params.
        setUserMap(map);
        return map;
    }

    // type null: onSuccess gets the reply's msg
    @SuppressWarnings("unchecked")
    protected <T> void send(Map<String, String> map, File file, Type type, CallBack<T> callBack) {
        callBack.onStart();
        okHttpUtils.post(map, file, new OKHTTPUtil.OnResult() {
            @Override
            public void onSuccess(String body) {
                Reply reply;
                T data = null;
                try {
                    reply = new Gson().fromJson(body, Reply.class);
                    if (reply.code == 1) {
                        // With a null type, the msg string is handed back through an unchecked
                        // cast, so the callback's T must be String.
                        data = type == null ? (T) reply.msg : new Gson().fromJson(reply.data, type);
                    }
                } catch (RuntimeException e) {
                    callBack.onError("数据解析失败");
                    return;
                }
                if (reply.code == 1) {
                    callBack.onSuccess(data);
                    return;
                }
                // Code -1 means the call needs a login; the callback still gets onError with the
                // message.
                if (reply.code == -1) {
                    noLogin();
                }
                callBack.onError(reply.msg);
            }

            @Override
            public void onError(String msg) {
                callBack.onError(msg);
            }
        });
    }

    /**
     * Keeps data as a raw JsonElement so send can decode it later with the caller's type.
     */
    static class Reply {
        int code;
        String msg;
        JsonElement data;
    }

    /**
     * Within send, onStart comes first, and each reply path then calls exactly one of onSuccess or
     * onError.
     */
    public interface CallBack<T> {
        void onStart();

        void onSuccess(T data);

        void onError(String msg);
    }
}
