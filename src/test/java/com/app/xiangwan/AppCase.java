package com.app.xiangwan;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.app.xiangwan.api.Api;
import com.app.xiangwan.common.http.HttpUrl;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.SPLoginManager;
import com.app.xiangwan.common.utils.SPManager;
import com.app.xiangwan.common.utils.oss.OssHelper;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.UserInfo;
import com.app.xiangwan.ui.MainTabActivity;
import com.app.xiangwan.ui.detail.GameDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Base of the job tests: the app under Robolectric against the backend stand-in on a loopback port,
 * with helpers to start it as a user does, wait for replies, and read or tap what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start();
        // UserInfo is a static that outlives a test: each test starts logged out, with fresh prefs
        UserInfo.getUserInfo().loginOut();
        SPLoginManager.clear();
        // so are FileProvider's roots (the last test's folders) and the storage client (its host)
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ReflectionHelpers.setStaticField(OssHelper.class, "instance", null);
        HttpUrl.HOST = backend.url();
        HttpUrl.H5_HOST = backend.url() + "h5/";
        HttpUrl.STAT_HOST = backend.url();
        // fixed plain-http hosts of the code (object storage) reach the stand-in through the proxy
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // EventBus's default instance is a static that outlives a test: drop the screens it still delivers to
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The main screen as a user reaches it: launcher, consent already given, MainTabActivity. */
    protected MainTabActivity main() {
        SPManager.putValue("agree_permission", true);
        // a later launch: App.onCreate finds the consent and initialises the SDKs before the splash
        App.initSdk(null);
        Activity splash = Launcher.start();
        return (MainTabActivity) next(splash);
    }

    /** A game's 游戏详情 page as a game card opens it (GameDetailActivity.launch), over the main screen. */
    protected GameDetailActivity detail(int gameId) {
        MainTabActivity main = main();
        GameDetailActivity.launch(main, gameId);
        return (GameDetailActivity) next(main);
    }

    /** Logs the seed member in as the password sheet does (account/account_login, UserInfo). */
    protected void login() {
        // UserInfo is a static that outlives a test: wait for this login's reply, not for isLogin()
        boolean[] done = {false};
        Api.getAccountAccountLogin("xwtest", "abc12345", new OkCallback() {
            @Override
            public void onSuccess(String data) {
                DataResult<UserInfo> result = DataResult.jsonToBean(data, UserInfo.class);
                UserInfo.getUserInfo().setUserInfo(result.getData());
                done[0] = true;
            }

            @Override
            public void onFailure(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        waitFor(() -> done[0]);
    }

    /** An installed app's launcher entry, as getLaunchIntentForPackage finds it. */
    protected static void launchable(ComponentName main) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Idles the main looper until the condition holds (network replies arrive there); 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Lets pending replies arrive: idles the main looper for about half a second. */
    protected static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that from starts next, created and resumed as the system would. */
    protected static Activity next(Activity from) {
        Intent intent = Launcher.nextStarted(from);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            controllers.put(activity, controller);
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new WeakHashMap<>();

    /** The user leaves an activity built by next() for another screen or app, then comes back to it. */
    protected static void comeBack(Activity activity) {
        controllers.get(activity).pause().stop().restart().start().resume();
        settle();
    }

    /** The dialog shown last, which must be showing. */
    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** Every visible text under root, one per line. */
    protected static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The first visible view under root whose text contains text. */
    protected static TextView withText(View root, String text) {
        TextView found = find(root, text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view (or, as a finger would, the clickable view around it) and lets replies arrive. */
    protected static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    /** Taps the first visible view of the activity that shows text. */
    protected static void tap(Activity activity, String text) {
        tap(withText(activity.getWindow().getDecorView(), text));
    }
}
