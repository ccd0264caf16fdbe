/*
 * Shows a topic detail screen. The topic id comes from the "id" intent extra, and paged data comes
 * from DataRequest.getDetail. The first page fills the header (picture, title, index and reply
 * counts, optional banner), replaces the comment list and builds a new TopicAdapter; later pages
 * append rows. The page field is shared by loadMore, getData and the callbacks: it rises before a
 * later-page request and drops back when that request fails. The action button opens an edit
 * dialog and posts its text as a comment.
 */
package com.game.party.ui.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.base.util.image.GlideRoundTransformNew;
import com.base.util.image.GlideUtils;
import com.base.util.view.Toast;
import com.base.util.view.recyle.CustomRecyclerView;
import com.bumptech.glide.Glide;
import com.game.party.R;
import com.game.party.data.DetailData;
import com.game.party.data.TopicInfo;
import com.game.party.data.TopicMainPage;
import com.game.party.data.WeiBoData;
import com.game.party.net.request.DataRequest;
import com.game.party.net.request.OnActionDo;
import com.game.party.net.request.UserCommonRequest;
import com.game.party.ui.base.BaseActivity;
import com.game.party.ui.base.common.JumpActivity;
import com.game.party.ui.base.common.TopicAdapter;
import com.game.party.ui.dialog.EditDialog;
import com.game.party.ui.util.NetWorkView;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    /**
     * 内容
     */
    @BindView(R.id.data)
    CustomRecyclerView content;
    /**
     * 加载loading
     */
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.title_cn)
    TextView titleCn;
    @BindView(R.id.long_hint)
    TextView longHint;
    @BindView(R.id.action)
    TextView action;
    @BindView(R.id.img)
    ImageView img;
    /**
     * 话题顶部
     * */
    @BindView(R.id.rl_detail_top)
    RelativeLayout mRlDetailTop;
    private TopicAdapter adapter;
    private NetWorkView netWorkView;
    /**
     * Stays 0 when the intent carries no "id" extra.
     */
    private int id;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        id = getIntent().getIntExtra("id", 0);
        title.setText("话题详情");
        back.setOnClickListener(v -> finish());
        netWorkView = new NetWorkView(loading);
        LinearLayoutManager layoutMgr = new LinearLayoutManager(this);
        content.getRecyclerView().setItemAnimator(null);
        // gameList is set by its field initializer when the activity is built, so it is already an
        // empty list when init runs.
        adapter = new TopicAdapter(this, gameList);
        content.setAdapter(adapter, layoutMgr);
        content.setListener(new CustomRecyclerView.OnRecyclerListener() {
            @Override
            public void reload() {
                getData(0);
            }

            @Override
            public void loadMore() {
                // page rises before the request; onError undoes this for pages above 1, so the
                // next loadMore asks for the same page again.
                page++;
                getData(page);
            }

            @Override
            public void onItemClick(int pos) {

            }
        });
        getData(0);
    }

    private List<TopicInfo> gameList = new ArrayList<>();
    /**
     * Last page requested; set back to 1 on reload.
     */
    private int page = 1;
    private DataRequest dataRequest = new DataRequest();

    private void getData(int page) {

        // Passing 0 means reload: the counter is reset to 1 and the first page is fetched.
        // loadMore always passes 2 or more.
        if (page == 0) {
            this.page = 1;
            loadData(1);
        } else {
            loadData(page);
        }
    }

    private void loadData(int pageNo) {
        dataRequest.getDetail(id, pageNo, new DataRequest.OnDetailCallBack() {
            @Override
            public void onSuccess(DetailData detailData) {
                // The empty message shows only when no rows are held and the server sends an empty
                // list; otherwise the header and the success state are shown.
                if (DetailActivity.this.gameList.size() == 0 && detailData != null && detailData.list != null
                        && detailData.list.size() == 0) {
                    netWorkView.showError("还未有人评论");
                    mRlDetailTop.setVisibility(View.GONE);
                }else{
                    mRlDetailTop.setVisibility(View.VISIBLE);
                    netWorkView.showSuccess();
                }
                if (detailData != null){
                    setData(detailData.ad, detailData.info, detailData.list);
                }
            }

            @Override
            public void onError(String e) {
                // If loadMore moved page from 2 to 3 and page 3 fails, page goes back to 2, so the
                // next loadMore asks for 3 again.
                if (pageNo > 1) {
                    page--;
                }
                // Any failure, including one on a later page, shows the error view and hides the
                // header.
                netWorkView.showError(e);
                mRlDetailTop.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void setData(List<TopicMainPage.Banner> banner, WeiBoData info, List<TopicInfo> list) {
        // Branches on the page field, not on pageNo; after a reload it is 1, so the header is
        // rebuilt.
        if (page > 1) {
            if (list != null && list.size() > 0) {
                // With 10 rows held and 10 new ones, this notifies an insert of 10 rows at index
                // 10.
                int start = gameList.size();
                gameList.addAll(list);
                int end = gameList.size();
                adapter.notifyItemRangeInserted(start,end-start);
            }
        } else {
            setBannerView(banner);
            // info must be non-null on the first page, since the header reads its fields.
            GlideUtils.loadImage(this, info.pic, pic, R.mipmap.ic_place_holder);
            titleCn.setText("#" + info.title + "#");
            longHint.setText("话题指数" + info.zhishu + " " + "回复" + info.huifu);
            // Each tap opens the dialog, and the text entered is submitted as a comment on
            // info.gameid.
            action.setOnClickListener(v -> {
                EditDialog.showEdit(this, s -> {
                    submit(info.gameid,s);
                });
            });
            // The first page replaces gameList with the returned list and builds a new adapter
            // around it, because TopicAdapter keeps the list it is given. The listener is set
            // again with the same behaviour as in init. When list is null, the old rows and
            // adapter stay.
            if (list != null) {
                gameList = list;
                LinearLayoutManager layoutMgr = new LinearLayoutManager(this);
                adapter = new TopicAdapter(this, gameList);
                content.setAdapter(adapter, layoutMgr);
                content.setListener(new CustomRecyclerView.OnRecyclerListener() {
                    @Override
                    public void reload() {
                        getData(0);
                    }

                    @Override
                    public void loadMore() {
                        page++;
                        getData(page);
                    }

                    @Override
                    public void onItemClick(int pos) {

                    }
                });
            }
        }
    }
    /**
     * 提交评论
     */
    private void submit(String gameId, String txt) {
        // Loading shows on start and clears on either outcome; the comment list is not reloaded
        // after a successful submit.
        new UserCommonRequest().comment(gameId, txt, new OnActionDo() {
            @Override
            public void onSuccess(String s) {
                loadingComplete();

                Toast.show("提交成功");
            }

            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onError(String s) {
                loadingComplete();
                Toast.show(s);
            }
        });
    }

    private void setBannerView(List<TopicMainPage.Banner> banner) {
        // Only the first banner is used; with none, the banner image is hidden.
        if (banner != null && banner.size() > 0) {

            TopicMainPage.Banner data = banner.get(0);
            Glide.with(this).load(data.pic).asBitmap().placeholder(R.mipmap.bg_static)
                    .transform(new GlideRoundTransformNew(this, 5))
                    .into(img);
            img.setOnClickListener(v -> jump(data));
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
    }

    public void jump(TopicMainPage.Banner banner) {
        // Only the "url" page type is handled, and only when target_url is non-empty; any other
        // type does nothing on tap.
        if (banner.page_type.equals("url")) {
            if (banner.param != null && !TextUtils.isEmpty(banner.param.get("target_url"))) {
                JumpActivity.jumpWeb(this, banner.param.get("target_url"));
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_detail;
    }
}
