/*
 * Robolectric tests of the main screen: its header buttons before and after login, the download
 * prompt, double-back exit, the home tab's banner and topic list, posting, search, and the view
 * tab's grouped opinions and likes. Each test drives real activities through AppTest's start,
 * login, nextActivity and waitFor against the test server's in-memory topics, opinions and users.
 * Several index-based assertions depend on the order in which ApiServer seeds that data. The
 * static tab and homeContent helpers find the current bottom-navigation fragment and the home
 * list, and UserTest reuses homeContent.
 */
package com.game.party;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.base.util.Setting;
import com.base.util.rx.RxBusEvent;
import com.game.party.data.UserData;
import com.game.party.ui.detail.DetailActivity;
import com.game.party.ui.detail.DetailPkActivity;
import com.game.party.ui.home.HomeFragment;
import com.game.party.ui.login.LoginActivity;
import com.game.party.ui.main.MainActivity;
import com.game.party.ui.main.PostActivity;
import com.game.party.ui.main.SearchActivity;
import com.game.party.ui.main.UserHomeActivity;
import com.game.party.ui.viewroom.ViewFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    /**
     * Returns the fragment the navigation host currently shows. It goes through the host's child
     * fragment manager because the host keeps its destinations there, not in the activity's
     * manager.
     */
    static Fragment tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Returns the list container of whichever tab is current, so callers must be on the home tab
     * for its banner-plus-topics layout.
     */
    static LinearLayout homeContent(MainActivity main) {
        return tab(main).getView().findViewById(R.id.content);
    }

    @Test
    public void mainScreenButtonsAskForLoginThenOpenScreens() {
        MainActivity main = start(MainActivity.class);
        ImageView head = main.findViewById(R.id.head);
        // Logged out, the header shows the default avatar resource.
        assertEquals(R.mipmap.head_pic, shadowOf(head.getDrawable()).getCreatedFromResId());
        // Head and menu need a user, so before login both lead to LoginActivity, while search
        // works without one.
        head.performClick();
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
        main.findViewById(R.id.menu).performClick();
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
        main.findViewById(R.id.search).performClick();
        assertEquals(SearchActivity.class.getName(), nextActivity().getComponent().getClassName());

        login("tester", "pw");
        // The login helper alone does not refresh the screen, so the test posts the same
        // UPDATE_USER event the app uses and idles the looper before clicking again.
        RxBusEvent.get().post("UPDATE_USER", 1);
        shadowOf(main.getMainLooper()).idle();
        head.performClick();
        assertEquals(UserHomeActivity.class.getName(), nextActivity().getComponent().getClassName());
        main.findViewById(R.id.menu).performClick();
        assertEquals(PostActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void downloadAddressShowsDialogAndButton() {
        // SHOW_DOWNLOAD is static and outlives the test, so the finally block puts it back to
        // empty for the tests that follow.
        Setting.SHOW_DOWNLOAD = "http://api.example/app.apk";
        try {
            MainActivity main = start(MainActivity.class);
            assertEquals(View.VISIBLE, main.findViewById(R.id.down_load).getVisibility());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(main.getMainLooper()).idle();
            assertEquals(Setting.SHOW_DOWNLOAD, nextActivity().getDataString());
        } finally {
            Setting.SHOW_DOWNLOAD = "";
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        MainActivity main = start(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the two-second window, so the next press counts as a first press again
        // and must not kill the process. Only the press right after it, within the window, exits.
        Thread.sleep(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsBannerAndTopicsAndOpensDetails() {
        MainActivity main = start(MainActivity.class);
        assertTrue(tab(main) instanceof HomeFragment);
        LinearLayout content = homeContent(main);
        // Six children means the banner image plus ApiServer's five seeded topics.
        waitFor(() -> content.getChildCount() == 6);
        assertTrue(content.getChildAt(0) instanceof ImageView);
        // Seeded topics are inserted at index 0, so topics.get(0) is the last seeded one, which
        // has is_pk 1, and child 1 (after the banner) opens the PK detail screen. Child 3 is
        // topics.get(2), seeded with is_pk 0, and opens the plain detail screen.
        content.getChildAt(1).performClick();
        Intent pk = nextActivity();
        assertEquals(DetailPkActivity.class.getName(), pk.getComponent().getClassName());
        assertEquals(server.topics.get(0).id, pk.getIntExtra("id", 0));
        content.getChildAt(3).performClick();
        Intent plain = nextActivity();
        assertEquals(DetailActivity.class.getName(), plain.getComponent().getClassName());
        assertEquals(server.topics.get(2).id, plain.getIntExtra("id", 0));
        assertTrue(shows(content, "#" + server.topics.get(2).title + "#"));

        // With the server stopped, the reload triggered by onSwitchUser fails, and the loading
        // view must appear with some message instead of staying blank.
        server.stop();
        ((HomeFragment) tab(main)).onSwitchUser();
        TextView loading = tab(main).getView().findViewById(R.id.loading);
        waitFor(() -> loading.isShown() && loading.getText().length() > 0);
    }

    @Test
    public void postShowsOnHome() {
        // Posting needs a user, so login comes before PostActivity starts.
        login("poster", "pw");
        MainActivity main = start(MainActivity.class);
        waitFor(() -> homeContent(main).getChildCount() == 6);
        PostActivity post = start(PostActivity.class);
        ((EditText) post.findViewById(R.id.input1)).setText("新话题");
        post.findViewById(R.id.submit).performClick();
        waitFor(post::isFinishing);
        // The server's post handler inserts at index 0, so the new topic is both shown on home and
        // first in server.topics.
        waitFor(() -> shows(homeContent(main), "#新话题#"));
        assertEquals("新话题", server.topics.get(0).title);
    }

    @Test
    public void searchShowsMatchesThatOpenDetail() {
        SearchActivity search = start(SearchActivity.class);
        ((EditText) search.findViewById(R.id.input1)).setText("还是");
        search.findViewById(R.id.submit).performClick();
        LinearLayout content = search.findViewById(R.id.content);
        waitFor(() -> content.getChildCount() == 2);
        content.getChildAt(0).performClick();
        assertEquals(DetailPkActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    /**
     * Switches to the view tab through the bottom navigation. Idling the looper lets the
     * navigation's fragment change finish before tab reads the current fragment.
     */
    static ViewFragment viewTab(MainActivity main) {
        main.findViewById(R.id.navigation_view).performClick();
        shadowOf(main.getMainLooper()).idle();
        return (ViewFragment) tab(main);
    }

    @Test
    public void viewTabHasOneTabPerGroupAndLikeRedrawsCounts() {
        UserData user = login("fan", "pw");
        MainActivity main = start(MainActivity.class);
        View root = viewTab(main).getView();
        LinearLayout tabs = root.findViewById(R.id.top_area);
        // The server groups opinions by their group title in first-seen order, so the seed gives
        // two tabs: 热门 first, then 最新.
        waitFor(() -> tabs.getChildCount() == 2);
        assertEquals("热门", ((TextView) tabs.getChildAt(0)).getText().toString());
        waitFor(() -> shows(root, "人多才热闹"));
        TextView zan = (TextView) find(root, "赞 0");
        // A like is sent for the logged-in user. The server records value 1 in that opinion's
        // marks and refuses a second mark, and the app then disables the button.
        zan.performClick();
        waitFor(() -> shows(root, "赞 1"));
        assertFalse(find(root, "赞 1").isEnabled());
        assertEquals(1, (int) server.opinions.get(0).marks.get(user.uid));
    }

    @Test
    public void viewTabWithoutDataSaysSo() {
        // With no opinions the server returns an empty group list, which the tab must report as no
        // data rather than leave empty.
        server.opinions.clear();
        MainActivity main = start(MainActivity.class);
        TextView loading = viewTab(main).getView().findViewById(R.id.loading);
        waitFor(() -> "未查询到数据".equals(loading.getText().toString()));
    }
}
