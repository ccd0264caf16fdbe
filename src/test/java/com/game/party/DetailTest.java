/*
 * Robolectric tests of the topic detail and PK detail screens against the ApiServer data. They
 * cover the header and banner, commenting, paging of comments, voting, liking and sharing. open
 * waits for the "#title#" header so later asserts see loaded data; comment drives the comment
 * dialog from the view that opens it through to its confirm button.
 */
package com.game.party;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.view.recyle.CustomRecyclerView;
import com.game.party.data.UserData;
import com.game.party.event.UserEvent;
import com.game.party.ui.base.common.TopicAdapter;
import com.game.party.ui.detail.DetailActivity;
import com.game.party.ui.detail.DetailPkActivity;
import com.game.party.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.ApiServer;

public class DetailTest extends AppTest {

    <T extends android.app.Activity> T open(Class<T> cls, ApiServer.Item topic) {
        // The screens are given the topic by its id in the "id" extra.
        T activity = start(cls, new Intent().putExtra("id", topic.id));
        waitFor(() -> shows(activity, "#" + topic.title + "#"));
        return activity;
    }

    static RecyclerView list(android.app.Activity activity) {
        // The list is the RecyclerView held inside the screen's CustomRecyclerView.
        return ((CustomRecyclerView) activity.findViewById(R.id.data)).getRecyclerView();
    }

    static void comment(android.app.Activity activity, int actionId, String text) {
        activity.findViewById(actionId).performClick();
        // The dialog opened by the click is the most recently shown one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the submit work that the positive button posted.
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void detailShowsHeaderBannerCommentsAndTakesAComment() {
        // The header's reply count of 2 and the adapter's 2 items both expect topic 2 to start
        // with two comments.
        ApiServer.Item topic = server.topics.get(2);
        UserData user = login("writer", "pw");
        DetailActivity detail = open(DetailActivity.class, topic);
        assertTrue(shows(detail, "话题指数" + topic.zhishu + " 回复2"));
        assertEquals(2, list(detail).getAdapter().getItemCount());
        View banner = detail.findViewById(R.id.img);
        assertTrue(banner.isShown());
        banner.performClick();
        // Clicking the banner opens its link as the next activity's data.
        assertEquals("https://www.example.com/", nextActivity().getDataString());

        // A blank comment is trimmed to empty and rejected with a toast; nothing reaches the
        // server, which still holds its 10 comments.
        comment(detail, R.id.action, "  ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(10, server.comments.size());
        comment(detail, R.id.action, "我来说两句");
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new comment sits first in the server list and carries the logged-in user's uid.
        assertEquals("我来说两句", server.comments.get(0).content);
        assertEquals(user.uid, server.comments.get(0).uid);
    }

    @Test
    public void emptyTopicSaysNoComments() {
        ApiServer.Item topic = server.topics.get(2);
        // With the topic's comments removed, the screen shows its empty message.
        server.comments.removeIf(c -> c.topic == topic.id);
        DetailActivity detail = start(DetailActivity.class, new Intent().putExtra("id", topic.id));
        waitFor(() -> shows(detail, "还未有人评论"));
    }

    @Test
    public void commentsArePagedAndStopAtTheLastPage() throws InterruptedException {
        for (Class<? extends android.app.Activity> cls : java.util.List.of(DetailPkActivity.class, DetailActivity.class)) {
            // Topic 0 is used with the PK screen and topic 2 with the plain one, and both go
            // through the same paging check.
            int t = cls == DetailPkActivity.class ? 0 : 2;
            ApiServer.Item topic = server.topics.get(t);
            for (int i = 0; i < 12; i++) {
                ApiServer.Comment c = new ApiServer.Comment();
                // The cids run 100–111 for topic 0 and 140–151 for topic 2, so the two passes
                // never clash.
                c.cid = 100 + t * 20 + i;
                c.topic = topic.id;
                c.uid = 1;
                c.content = "c" + i;
                server.comments.add(0, c);
            }
            android.app.Activity detail = open(cls, topic);
            RecyclerView list = list(detail);
            // The first page holds 10 of the topic's 14 comments, so the next page must insert 4
            // at position 10.
            assertEquals(10, list.getAdapter().getItemCount());
            int[] inserted = new int[2];
            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                public void onItemRangeInserted(int start, int count) {
                    inserted[0] = start;
                    inserted[1] = count;
                }
            });
            // Scrolling far past the end makes the list load the next page.
            list.scrollBy(0, 100000);
            waitFor(() -> list.getAdapter().getItemCount() == 14);
            assertArrayEquals(new int[]{10, 4}, inserted);
            shadowOf(detail.getMainLooper()).idle();
            list.scrollBy(0, 100000);
            // After the last page, another scroll must not add items; the pause gives any such
            // request time to come back.
            Thread.sleep(500);
            shadowOf(detail.getMainLooper()).idle();
            assertEquals(14, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void voteRedShowsVotedStateAfterReload() {
        ApiServer.Item topic = server.topics.get(0);
        DetailPkActivity pk = open(DetailPkActivity.class, topic);
        assertTrue(shows(pk, "红方：50%"));
        pk.findViewById(R.id.action_red).performClick();
        // A vote while logged out opens another screen instead of counting.
        waitFor(() -> nextActivity() != null);
        assertFalse(UserEvent.getInstance().isLogin());

        UserData user = login("voter", "pw");
        pk.findViewById(R.id.action_red).performClick();
        waitFor(() -> shows(pk, "红方：100%"));
        // The server records the vote under the user's uid with the value 1.
        assertEquals(1, (int) topic.votes.get(user.uid));
        TextView red = pk.findViewById(R.id.action_red);
        // After voting, red reads as voted and is disabled, and blue is hidden.
        assertEquals("已投", red.getText().toString());
        assertFalse(red.isEnabled());
        assertEquals(View.GONE, pk.findViewById(R.id.action_blue).getVisibility());

        // On the PK screen the comment dialog opens from the menu view rather than from action.
        comment(pk, R.id.menu, "红方必胜");
        waitFor(() -> "红方必胜".equals(server.comments.get(0).content));
    }

    @Test
    public void commentLikeNeedsLoginCountsOnceAndShares() {
        ApiServer.Item topic = server.topics.get(2);
        DetailActivity detail = open(DetailActivity.class, topic);
        RecyclerView list = list(detail);
        // Idling lays out the rows so that getChildAt(0) is the first comment.
        shadowOf(detail.getMainLooper()).idle();
        TextView like = list.getChildAt(0).findViewById(R.id.like_num);
        like.performClick();
        // A like while logged out opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());

        UserData user = login("liker", "pw");
        like.performClick();
        // The count turns to 1 once the server accepts the like.
        waitFor(() -> "1".equals(like.getText().toString()));
        ((TopicAdapter) list.getAdapter()).onBindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 0);
        // Rebinding position 0 above redraws the row from adapter data, so the liked state has to
        // live there and not only in the view.
        assertFalse(like.isEnabled());
        assertEquals("1", like.getText().toString());
        // The server stores the like under the user's uid on one of this topic's comments.
        assertTrue(server.comments.stream().anyMatch(c -> c.topic == topic.id && c.likes.contains(user.uid)));

        list.getChildAt(0).findViewById(R.id.share_num).performClick();
        Intent chooser = nextActivity();
        // Sharing wraps a send intent in a chooser whose text is the "#title#" tag.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("#" + topic.title + "#", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT));

        // A freshly opened screen has to read the liked state back from the server.
        DetailActivity again = open(DetailActivity.class, topic);
        shadowOf(again.getMainLooper()).idle();
        TextView liked = list(again).getChildAt(0).findViewById(R.id.like_num);
        assertFalse(liked.isEnabled());
        assertEquals("1", liked.getText().toString());
    }
}
