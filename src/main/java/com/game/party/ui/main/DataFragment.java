/*
 * List page that loads page 1 of the user list for the type passed to newInstance and fills its
 * content layout with topic views. On an error, or when the list is empty, it shows a padded text
 * line instead.
 */
package com.game.party.ui.main;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.party.R;
import com.game.party.data.WeiBoData;
import com.game.party.net.request.DataRequest;
import com.game.party.ui.base.BaseFragment;
import com.game.party.ui.home.ViewCreator;

import java.util.List;

public class DataFragment extends BaseFragment {

    public static DataFragment newInstance(int type) {
        DataFragment fragment = new DataFragment();
        Bundle bundle = new Bundle();
        // The type travels in the arguments, and initAllMembersView reads it back from there.
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The fragment's view must already exist here, because content is found through getView().
        LinearLayout content = getView().findViewById(R.id.content);
        new DataRequest().getUserList(getArguments().getInt("type"), 1, new DataRequest.OnListCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<WeiBoData> data) {
                if (data.isEmpty()) {
                    // An empty list reuses the error path, so the no-data text is shown the same
                    // way as an error message.
                    onError("暂无数据");
                } else {
                    new ViewCreator(activity).initTopicList(content, data);
                }
            }

            @Override
            public void onError(String msg) {
                TextView text = new TextView(activity);
                text.setPadding(40, 40, 40, 40);
                text.setText(msg);
                // Lines are appended rather than replaced, so content keeps anything that was
                // added before.
                content.addView(text);
            }
        });
    }
}
