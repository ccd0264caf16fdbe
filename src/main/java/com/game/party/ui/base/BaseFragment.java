/*
 * Base fragment that inflates the subclass layout, binds its views and then calls
 * initAllMembersView; loading calls go to the host activity.
 */
package com.game.party.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    protected Activity activity;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        activity = getActivity();
        ButterKnife.bind(this, view);
        initAllMembersView(savedInstanceState);
    }

    public abstract int getContentViewId();

    protected abstract void initAllMembersView(Bundle savedInstanceState);

    /**
     * Needs a BaseActivity host and works only after onViewCreated has set activity.
     */
    public void loading() {
        ((BaseActivity) activity).loading();
    }

    public void loadingComplete() {
        ((BaseActivity) activity).loadingComplete();
    }
}
