/*
 * Tests the exported auth entry that a partner game opens with its own package in
 * "target_package_name". The activity answers by starting that package's XWSDKEntryActivity and
 * then finishes. The reply's "code" is 1 with the member token in "auth", or -1 with an "err" text
 * when nobody is logged in. An empty package gets a toast and no reply. Tests that need a
 * logged-in member call login() before askedBy.
 */
package com.app.xiangwan.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.app.xiangwan.AppCase;
import com.app.xiangwan.entity.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job B13: a partner game's SDK asks the 享玩 app for the member's login. */
public class AuthJobsTest extends AppCase {
    /**
     * Built from plain strings, the way an app outside this package would address the activity.
     */
    private static final ComponentName AUTH = new ComponentName("com.app.xiangwan", "com.app.xiangwan.ui.auth.AuthActivity");

    /** The partner game starts the exported entry, naming its own package. */
    private static Activity askedBy(String packageName) throws PackageManager.NameNotFoundException {
        // Fails early if the activity is no longer exported, since a partner game could then not
        // reach it.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(AUTH, 0).exported);
        Intent intent = new Intent().setComponent(AUTH).putExtra("target_package_name", packageName);
        Activity auth = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        // Lets queued work run, so the reply intent is started before callers read
        // getNextStartedActivity.
        settle();
        return auth;
    }

    @Test
    public void b13_loggedInMemberTokenGoesBackToTheGame() throws Exception {
        login();
        Activity auth = askedBy("com.example.game101");
        Intent reply = shadowOf(auth).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.game101", "com.xw.game.share.auth.XWSDKEntryActivity"), reply.getComponent());
        // The default of 0 makes a missing extra fail against both 1 and -1.
        assertEquals(1, reply.getIntExtra("code", 0));
        assertEquals(UserInfo.getUserInfo().token, reply.getStringExtra("auth"));
        // Checks that the token is one the fake backend maps back to the logged-in member, not
        // just any non-empty string.
        assertEquals(10001, backend.store.memberByToken(reply.getStringExtra("auth")).getIntValue("uid"));
        assertTrue(auth.isFinishing());
    }

    @Test
    public void withoutLoginTheGameHearsNotLoggedIn() throws Exception {
        Activity auth = askedBy("com.example.game101");
        Intent reply = shadowOf(auth).getNextStartedActivity();
        assertEquals(-1, reply.getIntExtra("code", 0));
        assertEquals("享玩App未登录", reply.getStringExtra("err"));
        assertTrue(auth.isFinishing());
    }

    @Test
    public void anEmptyPackageIsRefusedAndTheScreenCloses() throws Exception {
        login();
        Activity auth = askedBy("");
        assertEquals("包名错误", ShadowToast.getTextOfLatestToast());
        // Null means no reply intent was sent to any game.
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertTrue(auth.isFinishing());
    }
}
