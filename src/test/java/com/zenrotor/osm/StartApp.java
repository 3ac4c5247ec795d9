/*
 * Walks the app from its launcher screen through at most 12 screens. Each step builds the activity
 * the previous screen started, runs the services it queued, and prints its visible views and
 * showing dialogs to stdout. Queued clicks run only while the current screen has started nothing,
 * and each click is followed by idling the main looper and printing again. swipe, click and print
 * each walk the view tree recursively.
 */
package com.zenrotor.osm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * The app's start under Robolectric, its host here: boots App and the manifest's launcher activity,
 * with the stand-in server (stubs/server) behind it, prints what each screen and dialog shows, and follows every activity that a screen starts.
 * {@code -Dclick=id1,id2} taps those views (by id name) one after another, on the screen or dialog
 * that shows them; {@code swipe} drags the screen's pager past its last page. The services that a
 * screen starts run as Android would run them. Run: {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Filled from -Dclick and taken from the front across all screens. Ids still queued when the
     * walk ends are never used.
     */
    private final Deque<String> clicks = new ArrayDeque<>();
    private static StubServer server;

    /** Before App starts: its applet store config reads osm.storeUrl as it is built. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        // Both properties point at the same server, and they are set before the application for
        // the test is created.
        System.setProperty("osm.baseUrl", server.baseUrl());
        System.setProperty("osm.storeUrl", server.baseUrl());
    }

    @Test
    public void start() throws Exception {
        System.out.println("== stand-in server " + server.baseUrl());
        String c = System.getProperty("click", "");
        // An empty property adds nothing, because splitting "" would give one empty id.
        if (!c.isEmpty()) clicks.addAll(Arrays.asList(c.split(",")));
        // Names PrivacyActivity directly rather than resolving the launcher intent.
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.zenrotor.osm", "com.zenrotor.osm.PrivacyActivity");
        // The walk ends when a screen starts nothing and no click leads further. The cap of 12
        // ends it even if screens keep starting one another.
        for (int screens = 0; next != null && screens < 12; screens++) {
            Activity activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            // Work posted during setup runs before printing, so the output shows the settled
            // screen.
            shadowOf(Looper.getMainLooper()).idle();
            print(activity);
            runServices(activity);
            next = shadowOf(activity).getNextStartedActivity();
            // A click that returns false ends this loop with next still null, and that also ends
            // the outer walk.
            while (next == null && !clicks.isEmpty() && click(activity, clicks.poll())) {
                shadowOf(Looper.getMainLooper()).idle();
                print(activity);
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void runServices(Activity activity) throws ClassNotFoundException {
        // Drains every queued service start, not just the first, and gives each one a single start
        // command.
        for (Intent s; (s = shadowOf(activity).getNextStartedService()) != null; ) {
            Robolectric.buildService((Class<? extends Service>) Class.forName(s.getComponent().getClassName()), s)
                    .create().startCommand(0, 1);
            // Printing deviceId after each service shows what that service stored.
            System.out.println("== service " + s.getComponent().getClassName() + ", deviceId "
                    + App.appManager.getPrefs().getString("deviceId", ""));
        }
    }

    /** Swipes the first pager under view page by page to its end, a tenth of a page at a time. */
    static boolean swipe(View view) {
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            // Worked through: with 3 pages the loop drags twice, from page 0 to page 2. Each drag
            // is ten moves of a tenth of the width, one full page in total.
            for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                pager.beginFakeDrag();
                // A negative offset moves the content left, toward the next page.
                for (int i = 0; i < 10; i++) pager.fakeDragBy(-pager.getWidth() / 10f);
                pager.endFakeDrag();
                // Idles so that paging settles before the next drag starts.
                shadowOf(Looper.getMainLooper()).idle();
            }
            return true;
        }
        // Depth-first, and it stops at the first pager it finds.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (swipe(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Only intents with an explicit component can be followed.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean click(Activity activity, String idName) {
        // "swipe" is a reserved name, not a view id.
        if (idName.equals("swipe")) return swipe(activity.getWindow().getDecorView());
        // getIdentifier answers 0 for a name it doesn't know.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        // Showing dialogs are searched first, so a dialog's view wins over a view with the same id
        // on the screen beneath.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? d.getWindow().getDecorView().findViewById(id) : null;
            if (v != null) return v.performClick();
        }
        View v = activity.findViewById(id);
        // False when the view is absent or performClick finds no listener, which ends the click
        // loop in start.
        return v != null && v.performClick();
    }

    private static void print(Activity activity) {
        // Marks a finishing screen, so the screen that has just called finish stands out.
        System.out.println("== screen " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                System.out.println("  == dialog " + d.getClass().getSimpleName());
                print(d.getWindow().getDecorView(), "    ");
            }
        }
    }

    private static void print(View view, String indent) {
        // A view that isn't visible skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        // A name is looked up only for ids whose top byte is one of these two values; other views
        // print without an id.
        if (view.getId() >>> 24 == 0x7f || view.getId() >>> 24 == 0x01) {
            try {
                id = "#" + view.getResources().getResourceEntryName(view.getId()) + " ";
            } catch (RuntimeException e) {
                id = "";
            }
        }
        // Empty text views and images without a name print nothing, but their children are still
        // walked.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id
                    + "\"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ImageView && !id.isEmpty()) {
            System.out.println(indent + "ImageView " + id.trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            // Children keep the parent's indent, so nesting isn't shown; only dialogs are indented
            // further.
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent);
        }
    }
}
