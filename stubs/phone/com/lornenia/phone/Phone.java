/*
 * The phone: the host's part of starting the app, and no more. Robolectric stands in for the device.
 * It starts the booking server's stand-in (stubs/server) on 127.0.0.1, points the app at it with the
 * "lornenia.api.host" setting, lets Robolectric create the manifest's application and launch the
 * launcher activity, then plays the user's actions, one a line, from the file named by -Dactions:
 *
 *   tap ID [N]        click the (N-th, from 1) shown view with that id name, or else with that
 *                     text (a tab's title, a list row); its clickable parent takes the click
 *   type ID TEXT      put TEXT into the input with that id name
 *   menu ID           pick the menu item with that id name (toolbar or options menu)
 *   back              press back
 *   wait              wait until the main looper and the background requests are idle
 *   shot FILE.png     save the screen as a PNG
 *   # ...             a comment
 *
 * After each action it prints the foreground activity and each shown text view, button and input
 * with its id name and text, then those of the windows above it (dialogs, sheets, pop-ups) and the
 * last new toast. Views are looked up in those windows first. Run: mvn -q test -Dtest=Phone [-Dactions=path/to/actions.txt]
 */
package com.lornenia.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.server.BookingServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

    private static BookingServer server;

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    private String lastToast;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BookingServer();
        server.start();
        System.setProperty(LorneniaApplication.API_HOST_PROPERTY, server.getHost());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch(launch);
        waitIdle();
        print("start");
        String actions = System.getProperty("actions", "");
        if (actions.isEmpty()) {
            return;
        }
        BufferedReader reader = actions.equals("-")
                ? new BufferedReader(new InputStreamReader(System.in))
                : new BufferedReader(new FileReader(actions));
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.split("\\s+", 3);
            switch (words[0]) {
                case "tap":
                    String target = line.substring(4).trim();
                    int nth = 1;
                    if (target.matches(".*\\s\\d+")) {
                        nth = Integer.parseInt(target.replaceAll(".*\\s", ""));
                        target = target.replaceAll("\\s+\\d+$", "");
                    }
                    click(find(target, nth));
                    break;
                case "type":
                    ((TextView) find(words[1], 1)).setText(words.length > 2 ? words[2] : "");
                    break;
                case "menu":
                    pickMenuItem(words[1]);
                    break;
                case "back":
                    top().onBackPressed();
                    break;
                case "wait":
                    break;
                case "shot":
                    shot(words[1]);
                    break;
                default:
                    throw new IllegalArgumentException("unknown action: " + line);
            }
            waitIdle();
            print(line);
        }
        reader.close();
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** Runs the main looper and waits for the background requests, until nothing moves (at most 15 s). */
    private void waitIdle() throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 20 && System.currentTimeMillis() < end) {
            boolean busy = !looper.isIdle();
            looper.idleFor(Duration.ofMillis(25));
            busy |= followActivities();
            quiet = busy ? 0 : quiet + 1;
            top().getWindow().getDecorView().draw(new Canvas(canvasBitmap()));
            Thread.sleep(25);
        }
    }

    private Bitmap canvas;

    private Bitmap canvasBitmap() {
        View root = top().getWindow().getDecorView();
        if (canvas == null || canvas.getWidth() != Math.max(1, root.getWidth()) || canvas.getHeight() != Math.max(1, root.getHeight())) {
            canvas = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        }
        return canvas;
    }

    /** The shown windows above the foreground activity's: dialogs, bottom sheets, pop-ups, newest first. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root.isShown() && ((WindowManager.LayoutParams) root.getLayoutParams()).type
                    != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                windows.add(0, root);
            }
        }
        return windows;
    }

    /** Starts the activity the foreground one asked for, and drops the finished ones. */
    private boolean followActivities() throws ClassNotFoundException {
        boolean changed = false;
        Intent next = shadowOf(top()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next != null && next.getComponent() != null) {
            launch(next);
            changed = true;
        }
        while (stack.size() > 1 && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            Activity finished = done.get();
            done.pause().stop().destroy();
            shadowOf(top()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
            stack.peek().restart().resume();
            changed = true;
        }
        return changed;
    }

    private View find(String name, int nth) {
        int id = name.matches("\\d+") ? 0 : RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> found = new ArrayList<>();
        for (View window : windows()) {
            collect(window, id, name, found);
        }
        collect(top().getWindow().getDecorView(), id, name, found);
        if (found.size() < nth) {
            throw new IllegalArgumentException("no shown view with id or text " + name + " (#" + nth + ")");
        }
        return found.get(nth - 1);
    }

    private static void click(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static void collect(View view, int id, String text, List<View> found) {
        if (!onScreen(view)) {
            return;
        }
        if (id != 0 ? view.getId() == id
                : view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, text, found);
            }
        }
    }

    private void pickMenuItem(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<Toolbar> toolbars = new ArrayList<>();
        collectToolbars(top().getWindow().getDecorView(), toolbars);
        for (Toolbar toolbar : toolbars) {
            if (toolbar.getMenu().findItem(id) != null) {
                toolbar.getMenu().performIdentifierAction(id, 0);
                return;
            }
        }
        shadowOf(top()).clickMenuItem(id);
    }

    private static void collectToolbars(View view, List<Toolbar> toolbars) {
        if (view instanceof Toolbar) {
            toolbars.add((Toolbar) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectToolbars(group.getChildAt(i), toolbars);
            }
        }
    }

    private void print(String action) {
        StringBuilder out = new StringBuilder();
        out.append("== ").append(action).append(" -> ").append(top().getClass().getSimpleName()).append('\n');
        printViews(top().getWindow().getDecorView(), out);
        for (View window : windows()) {
            out.append("  [window]\n");
            printViews(window, out);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            out.append("  [toast] ").append(toast).append('\n');
        }
        lastToast = toast;
        System.out.print(out);
        System.out.flush();
    }

    /** Shown, and inside the window (a pager's neighbour pages are laid out beside it). */
    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static void printViews(View view, StringBuilder out) {
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = "";
            if (view.getId() != View.NO_ID) {
                try {
                    id = view.getResources().getResourceEntryName(view.getId());
                } catch (android.content.res.Resources.NotFoundException e) {
                    id = String.valueOf(view.getId());
                }
            }
            out.append("   ").append(view.getClass().getSimpleName()).append(' ')
                    .append(id.isEmpty() ? "-" : id).append(": ")
                    .append(text.getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), out);
            }
        }
    }

    private void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
