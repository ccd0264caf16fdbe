/*
 * User home screen that shows the current user's nickname and avatar above a three-tab pager of
 * DataFragment lists. It subscribes once to the "UPDATE_USER" bus key and closes itself when an
 * event arrives while no user is logged in; onDestroy unregisters that key and disposes the
 * subscription. The header data is read from UserEvent once in init, and events do not refresh it.
 */
package com.game.party.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.base.util.image.GlideUtils;
import com.base.util.rx.RxBusEvent;
import com.game.party.R;
import com.game.party.event.UserEvent;
import com.game.party.ui.base.BaseActivity;
import com.game.party.ui.base.common.BasePagerAdapter;
import com.game.party.ui.base.common.JumpActivity;
import com.game.party.ui.util.TableView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class UserHomeActivity extends BaseActivity {
    private Disposable disposable;
    private Observable<Integer> observable;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.edit)
    TextView edit;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.head_pic)
    ImageView head_pic;
    @BindView(R.id.nick_name)
    TextView nick_name;
    @BindView(R.id.table)
    View table;
    @BindView(R.id.content)
    ViewPager content;
    private TableView tableView;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        init();
        if(observable == null) {
            observable = RxBusEvent.get().register("UPDATE_USER");
            disposable = observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        if(!UserEvent.getInstance().isLogin()) {
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBusEvent.get().unregister("UPDATE_USER");
        if (null != disposable) {
            disposable.dispose();
        }
    }

    private void init() {
        title.setText("个人中心");
        nick_name.setText(UserEvent.getInstance().getUserData().getName());
        back.setOnClickListener(v->finish());
        GlideUtils.loadCircleImage(this,UserEvent.getInstance().getUserData().user_icon,head_pic,R.mipmap.head_pic);
        edit.setOnClickListener(v->JumpActivity.jumpSetting(this));
        setData();
    }

    private void setData() {
        // Titles and fragments pair up by index: DataFragment types 1, 2 and 3 back the three tabs
        // in order.
        String[] tables = new String[]{"我的话题","我的投票","喜欢"};
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(DataFragment.newInstance(1));
        fragments.add(DataFragment.newInstance(2));
        fragments.add(DataFragment.newInstance(3));
        BasePagerAdapter pagerAdapter = new BasePagerAdapter(getSupportFragmentManager(),fragments,tables);
        content.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate them.
        content.setOffscreenPageLimit(3);
        // TableView links the tab header to the pager; tapping tab i selects page i.
        tableView = new TableView(table,content,tables,index->content.setCurrentItem(index),this);
        tableView.init();
        // The screen opens on the first tab.
        content.setCurrentItem(0);
    }

    public int getContentViewId() {
        return R.layout.activity_user_home;
    }
}
