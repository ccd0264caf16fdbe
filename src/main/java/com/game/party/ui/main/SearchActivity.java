/*
 * One-field search form that lists matching topics in the shared content area, replacing the
 * previous results on each successful search.
 */
package com.game.party.ui.main;

import com.base.util.view.Toast;
import com.game.party.data.WeiBoData;
import com.game.party.net.request.DataRequest;
import com.game.party.ui.home.ViewCreator;
import com.game.party.ui.login.FormActivity;

import java.util.List;

public class SearchActivity extends FormActivity {

    @Override
    protected void init() {
        setForm("搜索", "请输入关键词", null, "搜索");
    }

    @Override
    protected void submit(String keyword, String unused) {
        new DataRequest().search(keyword, new DataRequest.OnListCallBack() {
            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onSuccess(List<WeiBoData> data) {
                loadingComplete();
                // Cleared before drawing so results do not pile up. On error this step is skipped
                // and the old results stay visible.
                content.removeAllViews();
                if (data.isEmpty()) {
                    Toast.show("未查询到数据");
                } else {
                    // SearchActivity.this is needed here because plain this refers to the
                    // anonymous callback.
                    new ViewCreator(SearchActivity.this).initTopicList(content, data);
                }
            }

            @Override
            public void onError(String msg) {
                fail(msg);
            }
        });
    }
}
