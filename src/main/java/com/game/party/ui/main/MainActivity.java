/*
 * Hosts the bottom-navigation main screen and keeps its header in sync with the signed-in user.
 * Setup wires the bottom bar to the navigation host, may show the download dialog, subscribes once
 * to the "UPDATE_USER" bus key and then calls setView. Each bus event runs setView again, which
 * refreshes the avatar and click handlers. It then runs switchUser, which notifies the visible
 * destination fragment through IMainFragment. Exiting with the back key needs two presses within
 * two seconds, and onDestroy releases the bus subscription.
 */
package com.game.party.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;

import com.base.App;
import com.base.util.AppManager;
import com.base.util.Setting;
import com.base.util.image.GlideUtils;
import com.base.util.rx.RxBusEvent;
import com.base.util.view.Toast;
import com.game.party.R;
import com.game.party.data.UserData;
import com.game.party.event.UserEvent;
import com.game.party.net.request.UserCommonRequest;
import com.game.party.ui.base.BaseActivity;
import com.game.party.ui.base.common.JumpActivity;
import com.game.party.ui.base.dialog.DownDialogUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class MainActivity extends BaseActivity {

    private Disposable disposable;
    private Observable<Integer> observable;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.nav_view)
    BottomNavigationView navView;
    @BindView(R.id.search)
    TextView search;

    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.down_load)
    ImageView download;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always falls outside the 2000 ms window.
     */
    private long exitTime = 0;
    NavController navController;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        navView.setItemIconTintList(null);
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(navView,navController);
        DownDialogUtil downDialogUtil = new DownDialogUtil(this);
        // A non-empty download setting opens the dialog at once and shows a button to reopen it;
        // otherwise the button keeps its layout visibility.
        if(!TextUtils.isEmpty(Setting.SHOW_DOWNLOAD)) {
            downDialogUtil.showDownLoadDialog();
            download.setVisibility(View.VISIBLE);
            download.setOnClickListener(v -> downDialogUtil.showDownLoadDialog());
        }
        // The null check keeps to a single bus subscription per activity instance.
        if(observable == null) {
            observable = RxBusEvent.get().register("UPDATE_USER");
            disposable = observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        setView();
                        switchUser();
                    });
        }
        setView();
    }

    /**
     * The nav host's child fragment manager holds the destination fragments; its primary
     * navigation fragment is the one currently shown, and only that one is notified.
     */
    private void switchUser() {
        Fragment fragment =  getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment mainFragment = fragment.getChildFragmentManager().getPrimaryNavigationFragment();
        if(mainFragment instanceof IMainFragment) {
            ((IMainFragment) mainFragment).onSwitchUser();
        }
    }

    private void setView() {
        // When logged in, fresh user info is fetched, stored in UserEvent and loaded as a circular
        // avatar with the default picture as placeholder; on an error the current avatar stays.
        // When logged out, the default picture is restored.
        if(UserEvent.getInstance().isLogin()) {
            UserCommonRequest request = new UserCommonRequest();
            request.getUserInfo(new UserCommonRequest.OnUserGet() {
                @Override
                public void onSuccess(UserData userData) {
                    UserEvent.getInstance().setUserData(userData);
                    GlideUtils.loadCircleImage(MainActivity.this,UserEvent.
                            getInstance().getUserData().user_icon,head,R.mipmap.head_pic);
                }

                @Override
                public void onError(String msg) {

                }

                @Override
                public void onStart() {

                }
            });
        } else {
            head.setImageResource(R.mipmap.head_pic);
        }
        // Listeners are set on every call, and setOnClickListener replaces the old one, so
        // repeated refreshes do not stack handlers.
        head.setOnClickListener(v->{
            if(UserEvent.getInstance().checkLogin()) {
                JumpActivity.jumpUserHome(this);
            }
        });
        search.setOnClickListener(v->JumpActivity.jumpSearch(this));
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UserEvent.getInstance().checkLogin()) {
                    JumpActivity.jumpPost(MainActivity.this);
                }
            }
        });
    }

    /**
     * 双击返回键退出
     *
     * @param keyCode keyCode
     * @param event   event
     * @return 事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at time t shows the hint and stores t; another at t+1500 ms exits,
            // while one at t+2500 ms shows the hint again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(App.instance(), "再按一次退出应用", android.widget.Toast.LENGTH_LONG).show();
                exitTime = System.currentTimeMillis();
            } else {
                AppManager.getInstance().AppExit();
            }
            // Returning true consumes every back press, so the default handling never finishes the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bus key and the subscription are both released so that no further events reach this
        // destroyed activity.
        RxBusEvent.get().unregister("UPDATE_USER");
        if (null != disposable) {
            disposable.dispose();
        }
    }

    public int getContentViewId() {
        return R.layout.activity_main;
    }
}
