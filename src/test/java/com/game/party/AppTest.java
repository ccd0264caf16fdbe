/*
 * JUnit base class run by Robolectric. Each test gets a fresh ApiServer, and the helpers start
 * activities, search the view tree by text, and drive the main looper until a condition holds.
 * Work posted to the main looper only runs when a test idles it, so waits go through waitFor.
 */
package com.game.party;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.party.data.UserData;
import com.game.party.event.UserEvent;
import com.game.party.net.request.UserCommonRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stub.ApiServer;

/** Starts the API stand-in for each test and drives the app's main looper until replies arrive. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start();
    }

    @After
    public void stopServer() throws InterruptedException {
        // The pause gives requests still in flight time to answer, and idling runs their callbacks
        // before the server stops.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper before each check. The
     * condition is checked before the timeout assert, so a condition met on the last pass still
     * succeeds.
     */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /**
     * Depth-first search that tests a parent before its children and returns the first match, or
     * null if nothing matches.
     */
    protected static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View find(View root, String text) {
        // Matches shown TextViews whose text contains the given part, so a substring is enough.
        return find(root, v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text));
    }

    protected static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Logs in through the app's request, as LoginActivity does. */
    protected UserData login(String account, String password) {
        // A one-slot array lets the anonymous callback hand the user out.
        UserData[] user = new UserData[1];
        new UserCommonRequest().login(account, password, new UserCommonRequest.OnUserGet() {
            public void onStart() {
            }

            public void onSuccess(UserData data) {
                // Stores the user as LoginActivity does, but without the bus post or finishing.
                UserEvent.getInstance().setUserData(data);
                user[0] = data;
            }

            public void onError(String msg) {
                // Thrown while waitFor idles the looper, so a failed login fails the test.
                throw new AssertionError(msg);
            }
        });
        waitFor(() -> user[0] != null);
        return user[0];
    }

    protected static Intent nextActivity() {
        // Takes the next started activity's intent off the queue, or returns null if there is
        // none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
