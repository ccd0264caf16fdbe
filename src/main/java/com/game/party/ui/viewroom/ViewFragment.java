/*
 * Fetches grouped view data through MainRequest and turns each group into one ViewPager page. Each
 * page is a ViewListFragment that receives its group's list as JSON. The group titles feed both
 * the pager adapter and a TableView tab strip. NetWorkView, wrapped around the loading view,
 * switches between loading, error and success states as the request callbacks arrive.
 */
package com.game.party.ui.viewroom;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.game.party.R;
import com.game.party.data.ViewData;
import com.game.party.net.request.MainRequest;
import com.game.party.ui.base.BaseFragment;
import com.game.party.ui.base.common.BasePagerAdapter;
import com.game.party.ui.main.IMainFragment;
import com.game.party.ui.util.NetWorkView;
import com.game.party.ui.util.TableView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ViewFragment extends BaseFragment implements IMainFragment {

    @BindView(R.id.content)
    ViewPager content;

    @BindView(R.id.top_area)
    View table;

    @BindView(R.id.loading)
    View loading;

    private MainRequest mainRequest;

    private NetWorkView netWorkView;

    private TableView tableView;

    /**
     * init must run first, because the request callbacks use mainRequest and netWorkView.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        init();
        initData();
    }

    private void init() {
        mainRequest = new MainRequest();
        netWorkView = new NetWorkView(loading);
    }

    private void initData() {
        mainRequest.getViewData(new MainRequest.OnViewDataDataCallBack() {
            @Override
            public void onStart() {
                netWorkView.showLoading();
            }

            @Override
            public void onSuccess(List<ViewData> data) {
                // A null or empty result is shown as an error with a fixed message instead of an
                // empty pager.
                if (null != data && data.size() > 0){
                    netWorkView.showSuccess();
                    setData(data);
                } else {
                    netWorkView.showError("未查询到数据");
                }
            }

            @Override
            public void onError(String error) {
                netWorkView.showError(error);
            }
        });
    }

    private void setData(List<ViewData> data) {
        // Titles and fragments are filled in the same index order, so adapter page i matches title
        // i.
        String[] titles = new String[data.size()];
        List<Fragment> fragments = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            titles[i] = data.get(i).title;

            ViewListFragment viewListFragment = new ViewListFragment();
            Bundle bundle = new Bundle();
            // The group's list travels as a JSON string under "data". ViewListFragment parses it
            // back with Gson.
            bundle.putString("data", new Gson().toJson(data.get(i).list));
            viewListFragment.setArguments(bundle);
            fragments.add(viewListFragment);
        }

        BasePagerAdapter basePagerAdapter = new BasePagerAdapter(getChildFragmentManager(), fragments, titles);
        content.setAdapter(basePagerAdapter);
        // A limit of size-1 keeps every page alive. For example, 4 groups give a limit of 3. With
        // a single group the limit is 0, which ViewPager raises to its default of 1.
        content.setOffscreenPageLimit(data.size() - 1);

        // Tapping tab i moves the pager to page i. The pager is also handed over so the strip can
        // follow it.
        tableView = new TableView(table, content, titles, position -> content.setCurrentItem(position), activity);
        tableView.init();
        content.setCurrentItem(0);

    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_view;
    }

    @Override
    public void onSwitchUser() {
        // Reloads the data. On success, setData builds a fresh adapter and TableView.
        initData();
    }
}
