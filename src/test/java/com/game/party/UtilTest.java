/*
 * Pins the size formatting used for the cache figure and the phone masking shown in settings.
 */
package com.game.party;

import static org.junit.Assert.assertEquals;

import com.game.party.ui.login.UserViewUtil;
import com.game.party.ui.util.FolderUtils;

import org.junit.Test;

public class UtilTest {

    @Test
    public void cacheSizesAreFormatted() {
        // Sizes are in bytes. Under 1024 the result is 0K, and whole values drop the decimals,
        // while 1.5 MB keeps them.
        assertEquals("0K", FolderUtils.getFormatSize(1000));
        assertEquals("12KB", FolderUtils.getFormatSize(12 * 1024));
        assertEquals("1.5MB", FolderUtils.getFormatSize(1.5 * 1024 * 1024));
        assertEquals("2GB", FolderUtils.getFormatSize(2.0 * 1024 * 1024 * 1024));
    }

    @Test
    public void phoneMiddleDigitsAreMasked() {
        assertEquals("138****5678", UserViewUtil.hideTelNum("13812345678"));
        // A number shorter than 11 digits comes back unchanged.
        assertEquals("12345", UserViewUtil.hideTelNum("12345"));
    }
}
