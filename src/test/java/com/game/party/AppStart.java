/*
 * Runs the app from its launch screen. It accepts the consent dialog, starts the MainActivity that
 * the splash asked for, waits until the home list has content, and prints every shown text on the
 * screen.
 */
package com.game.party;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.party.ui.main.MainActivity;
import com.game.party.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The README's start command: the app from its launcher, against the API stand-in, in Robolectric. */
public class AppStart extends AppTest {

    @Test
    public void run() {
        start(SplashActivity.class);
        Dialog consent = ShadowDialog.getLatestDialog();
        System.out.println("consent dialog: " + ((TextView) consent.findViewById(R.id.content)).getText());
        consent.findViewById(R.id.btn_confirm).performClick();
        // nextActivity returns the intent that the dialog's callback started, so MainActivity
        // receives the same extras.
        MainActivity main = start(MainActivity.class, nextActivity());
        LinearLayout home = HomeTest.homeContent(main);
        waitFor(() -> home.getChildCount() > 0);
        System.out.println("main screen:");
        print(main.getWindow().getDecorView());
    }

    static void print(View view) {
        // TextViews are treated as leaves and printed only when shown; groups recurse in child
        // order.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
