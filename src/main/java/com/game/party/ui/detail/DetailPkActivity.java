/*
 * Shows one red-versus-blue vote topic: a banner, the topic's picture, title and side percentages,
 * vote buttons, and a paged list of comments. init wires the list and its reload and load-more
 * listener. getData then normalizes the page number, and loadData fetches the detail for the
 * intent's id through DataRequest. Each success goes to setData, which either appends comments for
 * later pages or, for page 1, rebuilds the header, the vote buttons, the comment action and the
 * list. The shared field page decides which branch runs, so it must be updated before each
 * request. Voting and commenting go through UserCommonRequest, and a successful vote reloads page
 * 1.
 */
package com.game.party.ui.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

public class DetailPkActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.data)
    CustomRecyclerView content;
    @BindView(R.id.loading)
    View loading;

    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.title_cn)
    TextView titleCn;
    @BindView(R.id.red)
    TextView red;
    @BindView(R.id.blue)
    TextView blue;
    @BindView(R.id.action_red)
    TextView action_red;
    @BindView(R.id.action_blue)
    TextView action_blue;
    @BindView(R.id.menu)
    TextView action;
    @BindView(R.id.img)
    ImageView img;

    private NetWorkView netWorkView;

    UserCommonRequest userCommonRequest = new UserCommonRequest();

	/**
	 * Topic id from the launching intent's "id" extra; it is 0 when the extra is absent and is
	 * sent as-is with every detail request.
	 */
	private int id ;
    private TopicAdapter adapter;
    private List<TopicInfo> gameList = new ArrayList<>();
    /**
     * Page of comments most recently requested; it starts at 1, is set back to 1 by getData(0),
     * and is read by setData to choose between appending and a full rebuild.
     */
    private int page = 1;
    private DataRequest dataRequest = new DataRequest() ;


    @Override
    public int getContentViewId() {
        return R.layout.fragment_detail_pk;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        init();
    }

    private void init() {
		id = getIntent().getIntExtra("id",0) ;
        title.setText("话题详情");
        action.setText("评论");
        back.setOnClickListener(v -> {
            finish();
        });
        netWorkView = new NetWorkView(loading);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        content.getRecyclerView().setItemAnimator(null);
        adapter = new TopicAdapter(this,gameList);
        content.setAdapter(adapter, layoutManager);
        content.setListener(new CustomRecyclerView.OnRecyclerListener() {
            @Override
            public void reload() {
                // Pull-to-reload goes through getData(0), which resets page to 1 so the response
                // rebuilds the whole screen instead of appending.
                getData(0);

            }

            @Override
            public void loadMore() {
                // page is advanced before the request is sent, and onError rolls it back.
                page++;
                getData(page);
            }

            @Override
            public void onItemClick(int position) {
            }
        });
        // Initial load; id must already be read above because loadData sends it.
        getData(0);
    }

    /**
     * Treats 0 as "start over": page is reset to 1 and page 1 is requested. Any other value is
     * requested unchanged; for example, loadMore after page 2 calls getData(3).
     */
    private void getData(int pageNo) {
        if (pageNo == 0) {
            page = 1;
            loadData(1);
        } else {
            loadData(pageNo);
        }
    }

    private void loadData(int pageNo) {
        dataRequest.getDetail(id,pageNo, new DataRequest.OnDetailCallBack() {
            @Override
            public void onSuccess(DetailData data) {
					// The empty-comments message appears only when nothing is shown yet and the
					// server returned a non-null, empty list. A null list, or comments already on
					// screen, leads to the normal content state instead.
					if (gameList.size() == 0 && data != null  && data.list !=null &&  data.list.size() == 0) {
						netWorkView.showError("还未有人评论");
					} else {
						netWorkView.showSuccess();
					}
					if (data!= null) {
						setData(data.ad,data.info,data.list);
					}
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String error) {
                // Only load-more requests roll back: for a failed page 3, page drops from 3 to 2,
                // so the next load-more asks for 3 again. A failed first page leaves page at 1.
                if (pageNo > 1) {
                    page--;
                }
                netWorkView.showError(error);
            }

        });
    }


    private void setData(List<TopicMainPage.Banner> banner,WeiBoData info,List<TopicInfo> game) {

		// Branches on the field page rather than on the requested page number; since loadMore
		// increments page before sending, a value above 1 means this response is a further page.
		if (page > 1) {
			if (game != null && game.size() > 0) {
				// Appends and announces only the inserted range: with 10 comments shown and 10
				// returned, start is 10, and 10 items are reported as inserted at positions 10 to
				// 19.
				int start = gameList.size();
				gameList.addAll(game);
				int end = gameList.size();
            	adapter.notifyItemRangeInserted(start,end-start);
			}
		} else {
            setBannerView(banner);

            GlideUtils.loadImage(this ,info.pic,this.pic,R.mipmap.ic_place_holder);
			titleCn.setText("#"+info.title + "#");
			red.setText("红方：" + info.hong+ "%");
			blue.setText("蓝方：" + info.lan+ "%");
			// type1 0 means the user can still vote, so both buttons are shown; red sends side 1
			// and blue sends side 2. type1 1 marks red as voted and hides blue, and any other
			// value marks blue as voted and hides red; both voted states disable the buttons.
			if (info.type1 == 0) {
                action_blue.setVisibility(View.VISIBLE);
                action_red.setVisibility(View.VISIBLE);
                action_red.setOnClickListener(v -> {
                    vote(info.id,1);
                });
                action_blue.setOnClickListener(v -> {
                    vote(info.id,2);
                });
            } else if ( info.type1 ==1) {
                action_red.setEnabled(false);
                action_blue.setEnabled(false);
                action_blue.setVisibility(View.GONE);
                action_red.setVisibility( View.VISIBLE);
                action_red.setText("已投");
            } else {
				action_red.setEnabled(false);
				action_blue.setEnabled(false);
                action_blue.setVisibility(View.VISIBLE);
                action_red.setVisibility(View.GONE);
                action_blue.setText("已投");
            }
            if(game != null) {
				// The list reference is replaced, so a new adapter over the new list is created
				// and set, with a listener matching the one in init; the old adapter would keep
				// pointing at the previous list.
				gameList = game;

				LinearLayoutManager layoutManager = new LinearLayoutManager(this);
				adapter = new TopicAdapter(this, gameList );
				content.setAdapter(adapter, layoutManager);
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
					public void onItemClick(int position) {
					}
				});
			}
			// The comment action is wired only once page 1 has loaded, because it needs
			// info.gameid from the response.
			action.setOnClickListener(v -> {
				EditDialog.showEdit(this, (content1) -> {
					submit(info.gameid, content1);
				});
			});
		}
	}
    /**
     * Sends a vote with action type 1 for the given side. On success it reloads from page 1 so the
     * percentages and button state refresh.
     */
    private void vote(int gameId,int side) {
        // The vote is keyed by info.id from setData, not by the game id that comments use.
        userCommonRequest.action( gameId, 1,side, new OnActionDo() {
            @Override
            public void onSuccess(String msg) {
                loadingComplete();
                getData(0);
                Toast.show("提交成功");

            }

            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onError(String msg) {
                loadingComplete();
                Toast.show(msg);
            }
        });
    }
    /**
     * Posts a comment under the topic's game id; unlike vote, success does not reload, so the new
     * comment shows only after a later reload.
     */
    private void submit(String gameId,String content) {
        userCommonRequest.comment( gameId, content, new OnActionDo() {
            @Override
            public void onSuccess(String msg) {
                loadingComplete();
                Toast.show("提交成功");

            }

            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onError(String msg) {
                loadingComplete();
                Toast.show(msg);
            }
        });
    }
    private void setBannerView(List<TopicMainPage.Banner> lists) {
        // Only the first banner is used: its image is loaded with a rounded transform of radius 5,
        // and tapping it calls jump. With no banners, the image view is hidden.
        if (lists != null && lists.size() > 0) {
            Glide.with(this)
                    .load(lists.get(0).pic)
                    .asBitmap()
                    .placeholder(R.mipmap.bg_static)
                    .transform(new GlideRoundTransformNew(this, 5))
						.into(img);
			img.setOnClickListener(v -> {
				jump(lists.get(0));
			});
			img.setVisibility(View.VISIBLE);
        } else {
			img.setVisibility(View.GONE);
		}
	}
    /**
     * Acts only on banners whose page_type is "url" and that carry a non-empty target_url
     * parameter, opening that address in a web page; other banner types are ignored.
     */
    public void jump(TopicMainPage.Banner banner) {
        if (banner.page_type.equals("url")) {
            if (banner.param != null && !TextUtils.isEmpty(banner.param.get("target_url"))) {
                JumpActivity.jumpWeb(this, banner.param.get("target_url"));
            }
        }
    }

}
