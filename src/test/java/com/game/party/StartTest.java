/*
 * Robolectric tests of the splash screen's agreement dialog. Agreeing opens the main screen and is
 * remembered, so a later launch skips the dialog, while declining finishes the splash and kills
 * the process. The dialog text carries two clickable spans, in order, for the user agreement and
 * privacy policy pages.
 */
package com.game.party;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.game.party.ui.main.MainActivity;
import com.game.party.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

public class StartTest extends AppTest {

    @Test
    public void agreeIsRememberedAndOpensMain() {
        SplashActivity splash = start(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Clearing the recorded dialog lets assertNull prove that the second launch showed none.
        ShadowDialog.reset();
        start(SplashActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void declineExitsAndTitlesOpenAgreements() {
        SplashActivity splash = start(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.content)).getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The spans get null for their view, so opening a page must not depend on the clicked
        // view.
        spans[0].onClick(null);
        assertEquals(splash.getString(R.string.url_user_agreement_page), nextActivity().getDataString());
        spans[1].onClick(null);
        assertEquals(splash.getString(R.string.url_privacy_agreement_page), nextActivity().getDataString());

        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
