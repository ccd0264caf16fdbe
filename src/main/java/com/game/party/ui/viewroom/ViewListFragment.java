/*
 * Shows one group's entries. It parses the JSON list from the "data" argument into WeiBoData, then
 * lets ViewCreator build the rows into the LinearLayout. ViewCreator reports like and dislike taps
 * with the entry index. Each tap sends an action request. On success the local counts are bumped
 * and the whole list is rebuilt, with loading state shown around the request.
 */
package com.game.party.ui.viewroom;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.base.util.view.Toast;
import com.game.party.R;
import com.game.party.data.WeiBoData;
import com.game.party.net.request.OnActionDo;
import com.game.party.net.request.UserCommonRequest;
import com.game.party.ui.base.BaseFragment;
import com.game.party.ui.home.ViewCreator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ViewListFragment extends BaseFragment {

    @BindView(R.id.content)
    LinearLayout content;

    private UserCommonRequest request;

    private List<WeiBoData> weiBoData;

    /**
     * The request is created in the constructor, so it exists before any tap can use it.
     */
    public ViewListFragment() {
        request = new UserCommonRequest();
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        // Without arguments nothing is parsed or built, and weiBoData stays null.
        if (null != getArguments()) {
            String data = getArguments().getString("data");
            // A TypeToken is needed so Gson keeps the generic element type when parsing the list.
            weiBoData = new Gson().fromJson(data, new TypeToken<List<WeiBoData>>() {}.getType());
            initData();
        }
    }

    private void initData() {
        ViewCreator viewCreator = new ViewCreator(activity);
        viewCreator.initListBlock(content, weiBoData, new ViewCreator.OnLike() {
            @Override
            public void like(WeiBoData data, int index) {
                // Like maps to type 1 and dislike to type 2. The same code goes into the request
                // and into type2 on success.
                doLike(data, 1, index);
            }

            @Override
            public void dislike(WeiBoData data, int index) {
                doLike(data, 2, index);
            }
        });
    }

    private void doLike(WeiBoData data, int type, int index) {

        request.action(data.id, 2, type, new OnActionDo() {
            @Override
            public void onSuccess(String msg) {
                // Counts change locally rather than being fetched again. For example, liking an
                // entry with zan 5 gives zan 6 and type2 1. initData then rebuilds every row
                // through a new ViewCreator.
                if (type == 1) {
                    weiBoData.get(index).zan += 1;
                } else if (type == 2) {
                    weiBoData.get(index).cai += 1;
                }
                weiBoData.get(index).type2 = type;
                initData();
                Toast.show("提交成功");
                // loadingComplete on both success and error closes the loading state opened in
                // onStart.
                loadingComplete();
            }

            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onError(String error) {
                Toast.show(error);
                loadingComplete();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_list;
    }

}
