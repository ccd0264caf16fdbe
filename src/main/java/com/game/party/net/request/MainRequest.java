/*
 * Builds the main and view calls for send, each with its result type and callback interface.
 */
package com.game.party.net.request;

import com.game.party.data.TopicMainPage;
import com.game.party.data.ViewData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MainRequest extends BaseRequest {

    public void getMainData(OnMainPageDataCallBack callBack) {
        send(map("main"), null, TopicMainPage.class, callBack);
    }

    public void getViewData(OnViewDataDataCallBack callBack) {
        // A TypeToken is needed to pass the generic List<ViewData> type; this one is made anew on
        // each call.
        send(map("view"), null, new TypeToken<List<ViewData>>() {}.getType(), callBack);
    }

    public interface OnMainPageDataCallBack extends CallBack<TopicMainPage> {
    }

    public interface OnViewDataDataCallBack extends CallBack<List<ViewData>> {
    }
}
