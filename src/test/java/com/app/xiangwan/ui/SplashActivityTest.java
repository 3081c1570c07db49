/*
 * Drives the splash screen under Robolectric. Each test starts it through Launcher, finds the
 * consent sheet through ShadowDialog and taps one of its buttons. It then checks the stored
 * "agree_permission" flag and which activity was started next. The second test depends on that
 * flag still being stored when the app is launched a second time in the same test.
 */
package com.app.xiangwan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.app.xiangwan.Launcher;
import com.app.xiangwan.R;
import com.app.xiangwan.common.http.HttpUrl;
import com.app.xiangwan.common.utils.SPManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job A1: start the app and answer the consent sheet. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Runs before each test, so every launch in the test talks to this host.
     */
    @Before
    public void pointAtNoServer() {
        // nothing listens here: enjoy_play/init fails, and the main screen must open all the same
        HttpUrl.HOST = "http://127.0.0.1:9/";
    }

    @Test
    public void firstLaunchShowsConsentAndCancelClosesTheApp() {
        Activity splash = Launcher.start();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ProtocolDialog);
        assertTrue(sheet.isShowing());

        // Declining has to finish the splash screen and leave the consent flag at its default of
        // false.
        sheet.findViewById(R.id.cancel_tv).performClick();

        assertTrue(splash.isFinishing());
        assertFalse(SPManager.getValue("agree_permission", false));
    }

    @Test
    public void agreeStoresConsentOpensMainAndTheNextLaunchSkipsTheSheet() {
        Activity splash = Launcher.start();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();

        assertTrue(SPManager.getValue("agree_permission", false));
        assertEquals(MainTabActivity.class.getName(), Launcher.nextStarted(splash).getComponent().getClassName());

        // Without this reset, getLatestDialog would still return the sheet from the first launch,
        // and the null check below could never pass.
        ShadowDialog.reset();
        Activity again = Launcher.start();
        // Null here means no consent sheet was shown, because consent is already stored.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(MainTabActivity.class.getName(), Launcher.nextStarted(again).getComponent().getClassName());
    }
}
