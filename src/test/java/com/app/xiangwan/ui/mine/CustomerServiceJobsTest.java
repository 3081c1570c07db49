/*
 * Checks the customer-service entry on the Mine tab in two cases. When the chat link can be
 * opened, the test checks that a view intent carries the service account. When no activity answers
 * that link, the test checks that a dialog appears instead, and that each of its rows copies one
 * contact to the clipboard.
 */
package com.app.xiangwan.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.xiangwan.AppCase;
import com.app.xiangwan.R;
import com.app.xiangwan.ui.MainTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job F31: contact customer service from the Mine tab. */
public class CustomerServiceJobsTest extends AppCase {

    /**
     * Each test goes through login first, so the Mine tab shows the logged-in member.
     */
    private MainTabActivity mineTab() {
        login();
        MainTabActivity main = main();
        tap(main, "我的");
        return main;
    }

    @Test
    public void f31_serviceOpensQqChatWithTheServiceAccount() {
        MainTabActivity main = mineTab();
        tap(main, "客服");
        // The tap only records the start in the Robolectric shadow, so the intent is read back
        // from the shadow and not run.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The account number in the link must match the service number that the dialog shows in
        // the other test.
        assertEquals("mqqwpa://im/chat?chat_type=crm&uin=800800800&version=1", chat.getDataString());
    }

    @Test
    public void withoutQqTheDialogCopiesTheContacts() {
        MainTabActivity main = mineTab();
        // no app answers the QQ chat link on this device
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(main, "客服");
        View kefu = dialog().getWindow().getDecorView();
        // The message argument dumps every text in the dialog, so a failed match shows what was on
        // screen.
        assertTrue(texts(kefu), texts(kefu).contains("xiangwan_kefu\n800800800\n我知道了"));
        tap(kefu.findViewById(R.id.wechat_layout));
        assertEquals("复制成功，请前往微信添加客服", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each row replaces the primary clip, so item 0 always holds the most recent copy.
        assertEquals("xiangwan_kefu", clip.getPrimaryClip().getItemAt(0).getText().toString());
        tap(kefu.findViewById(R.id.qq_layout));
        assertEquals("800800800", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
