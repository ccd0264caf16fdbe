/*
 * Builds screens by adding views to a LinearLayout: a banner and topic rows for the home page, and
 * voting rows for a list block. Row clicks open topic details, and vote clicks go back to the
 * caller through OnLike.
 */
package com.game.party.ui.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.compat.ResCompat;
import com.base.util.image.GlideUtils;
import com.game.party.R;
import com.game.party.data.TopicMainPage;
import com.game.party.data.WeiBoData;
import com.game.party.ui.base.common.JumpActivity;

import java.util.List;

public class ViewCreator {
    private Activity activity;

    public ViewCreator(Activity activity) {
        this.activity = activity;
    }

    public void initHomePage(LinearLayout content, TopicMainPage data) {
        // Clears old views first so repeated calls replace the page rather than stack it.
        content.removeAllViews();
        if (data.banner != null && data.banner.size() > 0) {
            // Only the first banner is shown; at density 3.0 its 120 dp height is 360 px.
            TopicMainPage.Banner banner = data.banner.get(0);
            ImageView img = new ImageView(activity);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            content.addView(img, LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (120 * activity.getResources().getDisplayMetrics().density));
            GlideUtils.loadImage(activity, banner.pic, img, R.mipmap.bg_static);
            img.setOnClickListener(v -> {
                // Opens the link only for page type url with a non-empty target_url; other banners
                // ignore taps.
                if ("url".equals(banner.page_type) && banner.param != null
                        && !TextUtils.isEmpty(banner.param.get("target_url"))) {
                    JumpActivity.jumpWeb(activity, banner.param.get("target_url"));
                }
            });
        }
        initTopicList(content, data.list);
    }

    public void initTopicList(LinearLayout content, List<WeiBoData> list) {
        // Appends without clearing, so calling this alone adds rows after existing ones. For is_pk
        // 1 and title A the first line reads PK #A#, with the index and reply counts on the next
        // line.
        for (WeiBoData data : list) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_home_topic, content, false);
            GlideUtils.loadImage(activity, data.pic, view.findViewById(R.id.pic), R.mipmap.ic_place_holder);
            ((TextView) view.findViewById(R.id.title)).setText((data.is_pk == 1 ? "PK " : "") + "#" + data.title
                    + "#\n话题指数 " + data.zhishu + " 回复 " + data.huifu);
            view.setOnClickListener(v -> JumpActivity.jumpDetail(activity, data));
            content.addView(view);
        }
    }

    public void initListBlock(LinearLayout content, List<WeiBoData> list, OnLike onLike) {
        content.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            WeiBoData data = list.get(i);
            // i changes each loop and cannot be captured by the lambdas, so index holds this row's
            // position.
            int index = i;
            View view = LayoutInflater.from(activity).inflate(R.layout.item_view, content, false);
            ((TextView) view.findViewById(R.id.title)).setText(data.title);
            TextView zan = view.findViewById(R.id.zan);
            TextView cai = view.findViewById(R.id.cai);
            zan.setText("赞 " + data.zan);
            cai.setText("踩 " + data.cai);
            // A nonzero type2 marks a cast vote: 1 highlights zan, any other value highlights cai,
            // and both buttons are disabled; 0 leaves both clickable.
            if (data.type2 != 0) {
                (data.type2 == 1 ? zan : cai).setTextColor(ResCompat.getColor(R.color.new_blank));
                zan.setEnabled(false);
                cai.setEnabled(false);
            } else {
                zan.setOnClickListener(v -> onLike.like(data, index));
                cai.setOnClickListener(v -> onLike.dislike(data, index));
            }
            content.addView(view);
        }
    }

    public interface OnLike {
        void like(WeiBoData data, int index);

        void dislike(WeiBoData data, int index);
    }
}
