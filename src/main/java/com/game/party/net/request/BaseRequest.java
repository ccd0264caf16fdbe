package com.game.party.net.request;

import android.text.TextUtils;

import com.game.party.data.UserData;
import com.game.party.event.UserEvent;
import com.game.party.net.OKHTTPUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseRequest {
    public OKHTTPUtil okHttpUtils;
    public static final String URL = "http://api.example/index.php/App/index";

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
        if (userData != null && !TextUtils.isEmpty(userData.token) && userData.uid != 0) {
            userParams.put("uid", String.valueOf(userData.uid));
            userParams.put("token", String.valueOf(userData.token));
        }
        if (userParams.size() > 0) {
            map.putAll(userParams);
        }
    }
}
