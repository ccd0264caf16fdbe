/*
 * Builds detail, user list and search calls for BaseRequest.send, pairing each with a result type
 * and a typed callback interface.
 */
package com.game.party.net.request;

import com.game.party.data.DetailData;
import com.game.party.data.WeiBoData;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class DataRequest extends BaseRequest {
    /**
     * One Type for List<WeiBoData>, built once and shared by getUserList and search.
     */
    private static final Type LIST = new TypeToken<List<WeiBoData>>() {}.getType();

    public void getDetail(int id, int page, OnDetailCallBack callBack) {
        send(map("detail", "id", String.valueOf(id), "page", String.valueOf(page)), null, DetailData.class, callBack);
    }

    public void getUserList(int type, int page, OnListCallBack callBack) {
        send(map("my_list", "type", String.valueOf(type), "page", String.valueOf(page)), null, LIST, callBack);
    }

    public void search(String keyword, OnListCallBack callBack) {
        // Search sends only the keyword, with no page value.
        send(map("search", "keyword", keyword), null, LIST, callBack);
    }

    public interface OnDetailCallBack extends CallBack<DetailData> {
    }

    public interface OnListCallBack extends CallBack<List<WeiBoData>> {
    }
}
