/*
 * Home tab that fetches the main page data through MainRequest and hands it to ViewCreator, which
 * builds it into the content layout. The initial load, pull-to-refresh and a user switch all run
 * the same initData fetch. NetWorkView on the loading view shows either success or the error text,
 * and both outcomes stop the refresh spinner.
 */
package com.game.party.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.base.util.view.VerticalSwipeRefreshLayout;
import com.game.party.R;
import com.game.party.data.TopicMainPage;
import com.game.party.net.request.MainRequest;
import com.game.party.ui.base.BaseFragment;
import com.game.party.ui.main.IMainFragment;
import com.game.party.ui.util.NetWorkView;

public class HomeFragment extends BaseFragment implements IMainFragment {

    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.scrollview)
    ScrollView scrollView;
    @BindView(R.id.refresh)
    VerticalSwipeRefreshLayout refreshLayout;

    @BindView(R.id.loading)
    View loading;

    private NetWorkView netWorkView;

    private ViewCreator viewCreator;
    private MainRequest mainRequest;

    @Override
    public int getContentViewId() {
        return R.layout.common_layout_net;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // init must run first, because initData's callbacks use netWorkView and refreshLayout and
        // the fetch itself uses mainRequest.
        init();
        initData();
    }

    private void init() {
        viewCreator = new ViewCreator(activity);
        mainRequest = new MainRequest();
        netWorkView = new NetWorkView(loading);

        refreshLayout.setScrollUpChild(scrollView);
        refreshLayout.setOnRefreshListener( () -> {
            initData();
        });

    }

    private void initData() {
        mainRequest.getMainData(new MainRequest.OnMainPageDataCallBack() {
            @Override
            public void onSuccess(TopicMainPage data) {
                netWorkView.showSuccess();
                // The success and error callbacks both clear the refresh state, so the spinner
                // stops whichever way the request ends.
                refreshLayout.setRefreshing(false);
                setData(data);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(String error) {
                netWorkView.showError(error);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void setData(TopicMainPage data) {
        // All page building is delegated, and each refresh passes the same content container
        // again.
        viewCreator.initHomePage(content,data);
    }

    @Override
    public void onSwitchUser() {
        initData();
    }

}
