/*
 * Drives one manual walk through the app: it starts the local Backend, launches the launcher
 * activity via Launcher, points the app's HttpUrl hosts and the JVM HTTP proxy at that backend,
 * then prints the visible text of each screen in turn. The splash is printed first. If a dialog is
 * showing, that is printed too and its confirm view is clicked. Launcher.nextStarted then waits
 * for the splash to start the next activity, which is built, idled and printed. print and texts
 * walk the view tree depth-first.
 */
package com.app.xiangwan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.xiangwan.common.http.HttpUrl;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): runs the app under Robolectric from the
 * manifest's launcher activity and prints what each screen shows, answering the consent sheet with 同意.
 * Not one of the tests (surefire's default names leave it out).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() {
        Backend backend = Backend.start();
        Activity splash = Launcher.start();
        HttpUrl.HOST = backend.url();
        // All hosts point at the same local backend; H5 pages are served under its h5/ path.
        HttpUrl.H5_HOST = backend.url() + "h5/";
        HttpUrl.STAT_HOST = backend.url();
        // These JVM-wide proxy properties send plain HTTP connections that honour them to the
        // backend's port, whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        print(splash.getClass().getSimpleName(), splash.getWindow().getDecorView());
        Dialog sheet = ShadowDialog.getLatestDialog();
        if (sheet != null && sheet.isShowing()) {
            print(sheet.getClass().getSimpleName(), sheet.getWindow().getDecorView());
            System.out.println("> 同意");
            sheet.findViewById(R.id.confirm_tv).performClick();
        }
        // nextStarted idles the main looper and polls every 50 ms, up to 200 times, until the
        // splash has started an activity; otherwise it fails with an AssertionError.
        Intent next = Launcher.nextStarted(splash);
        // Robolectric only records the started intent and does not run it, so the target activity
        // is built by hand from its component name and taken through setup.
        Activity main = Robolectric.buildActivity(activityClass(next), next).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        print(main.getClass().getSimpleName(), main.getWindow().getDecorView());
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void print(String screen, View root) {
        StringBuilder out = new StringBuilder("=== " + screen + "\n");
        texts(root, out);
        System.out.print(out);
    }

    private static void texts(View view, StringBuilder out) {
        // Returning here drops the whole subtree, since a hidden container hides its children;
        // GONE and INVISIBLE both count as hidden.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews add no line, so the output lists only text the screen actually shows.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
