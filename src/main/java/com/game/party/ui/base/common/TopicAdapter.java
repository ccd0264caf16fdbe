/*
 * Shows a list of TopicInfo posts, inflating one row per item and filling it in
 * ItemHolder.initCommon. A row shows the author's avatar and name, a floor number with the release
 * time, the text, up to three pictures, a share count and a like count. Tapping the share count
 * opens the system share chooser. Tapping the like count, when checkLogin passes, sends a like
 * request and, on success, updates both the item and the row in place. A tap on the whole row
 * passes the holder's adapter position to listener.
 */
package com.game.party.ui.base.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.util.TimeUtil;
import com.base.util.compat.ResCompat;
import com.base.util.image.GlideUtils;
import com.base.util.view.recyle.CustomRecyclerView;
import com.game.party.R;
import com.game.party.data.TopicInfo;
import com.game.party.event.UserEvent;
import com.game.party.net.request.OnActionDo;
import com.game.party.net.request.UserCommonRequest;

import java.util.List;

public class TopicAdapter extends CustomRecyclerView.BaseCustomAdapter {
    private Activity activity;
    /**
     * Holds the caller's list by reference, so rows added to it appear only after the caller sends
     * a notify call.
     */
    private List<TopicInfo> list;

    public TopicAdapter(Activity activity, List<TopicInfo> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.initCommon(position, list.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_info_2, parent, false);
        // Replaces the root's layout params so each row spans the list width and is only as tall
        // as its content.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position;
        // onCreateItemViewHolder ignores viewType.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View view;

        ItemHolder(View view) {
            super(view);
            this.view = view;
            view.setOnClickListener(this);
            img = view.findViewById(R.id.img);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, row taps do nothing; getAdapterPosition can be NO_POSITION
            // (-1) while a layout change is pending.
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        ImageView img;


        /**
         * Looks up every child view on each bind and sets the author, text, pictures and like
         * state from data.
         */
        public void initCommon(int position, TopicInfo data) {

            ImageView userHead = view.findViewById(R.id.user_head);
            ImageView close = view.findViewById(R.id.close);
            ImageView pic1 = view.findViewById(R.id.pic1);
            ImageView pic2 = view.findViewById(R.id.pic2);
            ImageView pic3 = view.findViewById(R.id.pic3);
            View picArea = view.findViewById(R.id.pic_area);
            TextView title = view.findViewById(R.id.title);
            TextView content = view.findViewById(R.id.content);
            TextView longHint = view.findViewById(R.id.long_hint);
            // data.community_info must be non-null; the placeholder shows until the avatar loads.
            GlideUtils.loadImage(activity, data.community_info.user_icon, userHead, R.mipmap.ic_place_holder);
            title.setText(data.community_info.user_nickname);
            TextView shareNum = view.findViewById(R.id.share_num);
            TextView likeNum = view.findViewById(R.id.like_num);
            shareNum.setText(String.valueOf(data.view_count));
            // The floor label counts from 1, so the first row reads "1楼". release_time is in
            // seconds; multiplying by the long literal 1000l gives milliseconds without int
            // overflow, e.g. 1700000000 becomes 1700000000000.
            longHint.setText((position + 1) + "楼 " + TimeUtil.formatTimeStamp(data.release_time * 1000l, "yyyy-MM-d HH:mm"));
            close.setVisibility(View.GONE);
            content.setText(data.content);
            // The picture area is hidden when pics is null or empty. Otherwise up to the first
            // three pictures load, and any slot past the count is made invisible so the row keeps
            // its layout.
            if (data.pics != null && data.pics.size() > 0) {
                picArea.setVisibility(View.VISIBLE);
                if (data.pics.size() > 0) {
                    GlideUtils.loadImage(activity, data.pics.get(0).high_pic_path, pic1, R.mipmap.bg_static);
                } else {
                    pic1.setVisibility(View.INVISIBLE);
                }
                // With two pictures, pic1 and pic2 load and pic3 is made invisible.
                if (data.pics.size() > 1) {
                    GlideUtils.loadImage(activity, data.pics.get(1).high_pic_path, pic2, R.mipmap.bg_static);

                } else {
                    pic2.setVisibility(View.INVISIBLE);
                }
                if (data.pics.size() > 2) {
                    GlideUtils.loadImage(activity, data.pics.get(2).high_pic_path, pic3, R.mipmap.bg_static);

                } else {
                    pic3.setVisibility(View.INVISIBLE);
                }
            } else {
                picArea.setVisibility(View.GONE);
            }
            // Shares the topic name wrapped in # as plain text.
            shareNum.setOnClickListener(v -> share("分享", "#" + data.name + "#"));
            likeNum.setOnClickListener(v-> {
                // When checkLogin returns false, no like request is sent from here.
                if (UserEvent.getInstance().checkLogin()){
                    new UserCommonRequest().like(data.cid, new OnActionDo() {
                        @Override
                        public void onSuccess(String s) {
                            likeNum.setTextColor(ResCompat.getColor(R.color.new_blank));
                            Drawable drawable = ResCompat.getDrawable(R.mipmap.ic_like_red);
                            likeNum.setCompoundDrawablesWithIntrinsicBounds(drawable,
                                    null, null, null);
                            // Updating the TopicInfo itself lets a later bind of this position
                            // show the liked state and new count without a reload.
                            data.me_like = 1;
                            likeNum.setText(String.valueOf(++data.like_count));
                            // Disabling the view stops a second like from this row.
                            likeNum.setEnabled(false);
                        }

                        @Override
                        public void onError(String s) {

                        }

                        @Override
                        public void onStart() {

                        }
                    });
                }

            });
            // Count, colour, icon and enabled state are set from data on every bind, in both
            // branches, so a view keeps nothing from an earlier bind.
            likeNum.setText(String.valueOf(data.like_count));
            if(data.me_like == 1){
                likeNum.setTextColor(ResCompat.getColor(R.color.new_blank));
                Drawable drawable = ResCompat.getDrawable(R.mipmap.ic_like_red);
                likeNum.setCompoundDrawablesWithIntrinsicBounds(drawable,
                        null, null, null);
                likeNum.setEnabled(false);
            }else{
                likeNum.setTextColor(ResCompat.getColor(R.color.text_dark_mid));
                Drawable drawable = ResCompat.getDrawable(R.mipmap.ic_like_default);
                likeNum.setCompoundDrawablesWithIntrinsicBounds(drawable,
                        null, null, null);
                likeNum.setEnabled(true);
            }

        }
    }

    /**
     * Sends content as text/plain through a chooser titled title, started from the adapter's
     * activity.
     */
    private void share(String title, String content) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(shareIntent, title));
    }

}
