/*
 * The phone: the host's part of starting the app, and no more. Robolectric stands in for the device.
 * It starts the booking server's stand-in (stubs/server) on 127.0.0.1, points the app at it with the
 * "lornenia.api.host" setting, grants the manifest's normal permissions as an install does, lets
 * Robolectric create the manifest's application and launch the launcher activity (or, given
 * -Dlink=URI, the activity that link opens), then plays the user's actions, one a line, from the file
 * named by -Dactions:
 *
 *   tap ID [N]        click the (N-th, from 1) shown view with that id name, or else with that
 *                     text (a tab's title, a list row); its clickable parent takes the click
 *   tapin ID [N]      click the N-th shown clickable view inside the view with that id name (a
 *                     pager's image, a map's markers and info window)
 *   type ID TEXT      put TEXT into the input with that id name
 *   scroll ID [DY]    a finger scroll, by DY pixels or its height, of the nearest scrollable view
 *                     holding the view with that id name or text (a list; a pager turns a page)
 *   drag ID FROM TO   a finger drag across the view, from and to a fraction (0-1) of its width
 *   menu ID           pick the menu item with that id name (toolbar or options menu)
 *   back              press back
 *   allow             answer the last permission request as the system dialog's Allow does
 *   location LAT LON  a fix from the device's GPS
 *   open URI          hand the app a link as the system does (a running singleTask activity gets it)
 *   broadcast ACTION [key=value;...]  send ACTION with those extras to the manifest's receivers of it
 *   wait              wait until the main looper and the background requests are idle
 *   shot FILE.png     save the screen as a PNG
 *   # ...             a comment
 *
 * After each action it prints the foreground activity and each shown text view, button and input
 * with its id name and text, then those of the windows above it (dialogs, sheets, pop-ups), the
 * last new toast, the receivers a broadcast reached, and each activity started in another app on
 * one line: action, data, extras (the system's permission dialog is one). Views are looked up in
 * those windows first; of two overlapping matches, the one drawn on top.
 * Run: mvn -q test -Dtest=Phone [-Dactions=path/to/actions.txt] [-Dlink=URI]
 */
package com.lornenia.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the application is created at the first getApplication(), after the install-time grants
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Phone {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private static BookingServer server;

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    private String lastToast;

    private final List<String> notes = new ArrayList<>();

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
        grantInstallPermissions();
        String link = System.getProperty("link", "");
        Intent launch = !link.isEmpty() ? viewIntent(link) : RuntimeEnvironment.getApplication().getPackageManager()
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
            String target = line.substring(words[0].length()).trim();
            Integer number = null;
            if (target.matches(".*\\s-?\\d+")) {
                number = Integer.parseInt(target.replaceAll(".*\\s", ""));
                target = target.replaceAll("\\s+-?\\d+$", "");
            }
            switch (words[0]) {
                case "tap":
                    click(find(target, number != null ? number : 1));
                    break;
                case "tapin":
                    click(clickableIn(find(target, 1), number != null ? number : 1));
                    break;
                case "scroll":
                    scroll(find(target, 1), number != null ? number : 0);
                    break;
                case "drag":
                    String[] span = line.split("\\s+");
                    drag(find(span[1], 1), Float.parseFloat(span[2]), Float.parseFloat(span[3]));
                    break;
                case "allow":
                    allow();
                    break;
                case "location":
                    locate(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                    break;
                case "open":
                    launch(viewIntent(words[1]));
                    break;
                case "broadcast":
                    broadcast(words[1], words.length > 2 ? words[2] : "");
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

    /** Grants the manifest's normal permissions (so rated by the framework's manifest) before the application starts, as an install does. */
    private static void grantInstallPermissions() throws Exception {
        Properties config = new Properties();
        try (InputStream in = Phone.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        NodeList uses = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(config.getProperty("android_merged_manifest"))).getElementsByTagName("uses-permission");
        List<String> requested = new ArrayList<>();
        for (int i = 0; i < uses.getLength(); i++) {
            requested.add(((Element) uses.item(i)).getAttribute("android:name"));
        }
        List<String> normal = new ArrayList<>();
        XmlResourceParser framework = Resources.getSystem().getAssets().openXmlResourceParser("AndroidManifest.xml");
        for (int event; (event = framework.next()) != XmlPullParser.END_DOCUMENT; ) {
            if (event == XmlPullParser.START_TAG && framework.getName().equals("permission")
                    && requested.contains(framework.getAttributeValue(ANDROID, "name"))
                    && (framework.getAttributeIntValue(ANDROID, "protectionLevel", 0) & PermissionInfo.PROTECTION_MASK_BASE)
                    == PermissionInfo.PROTECTION_NORMAL) {
                normal.add(framework.getAttributeValue(ANDROID, "name"));
            }
        }
        Context system = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getSystemContext();
        shadowOf(new ContextWrapper(system)).grantPermissions(normal.toArray(new String[0]));
    }

    private static Intent viewIntent(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    /** Starts the activity the intent resolves to (a running singleTask one gets it in onNewIntent); another app's is noted. */
    private void launch(Intent intent) throws Exception {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName component = intent.resolveActivity(packages);
        if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            notes.add(describe(intent));
            return;
        }
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        if (packages.getActivityInfo(component, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (ActivityController<? extends Activity> running : stack) {
                if (running.get().getClass() == type) {
                    bringBack(running, intent);
                    return;
                }
            }
        }
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** The activities above the running one finish; it gets the intent and comes back to the front. */
    private void bringBack(ActivityController<? extends Activity> running, Intent intent) {
        boolean onTop = running == stack.peek();
        stack.peek().pause();
        if (!onTop) {
            stack.peek().stop();
        }
        while (stack.peek() != running) {
            stack.pop().destroy();
        }
        running.newIntent(intent);
        if (!onTop) {
            running.restart();
        }
        running.resume();
    }

    /** One line for an activity of another app: action, data, extras. */
    private static String describe(Intent intent) {
        StringBuilder line = new StringBuilder("  [other app] ").append(intent.getAction());
        if (intent.getData() != null) {
            line.append(' ').append(intent.getData());
        }
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                Object value = intent.getExtras().get(key);
                line.append(' ').append(key).append('=').append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
            }
        }
        return line.toString();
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
    private boolean followActivities() throws Exception {
        boolean changed = false;
        Intent next = shadowOf(top()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next != null) {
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
        List<View> roots = windows();
        roots.add(top().getWindow().getDecorView());
        for (View root : roots) {
            collect(root, id, name, found, found.size());
        }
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

    /** Adds the matches under view; one drawn over an earlier match of the same window (found from index from) replaces it. */
    private static void collect(View view, int id, String text, List<View> found, int from) {
        if (!onScreen(view)) {
            return;
        }
        if (id != 0 ? view.getId() == id
                : view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            for (Iterator<View> earlier = found.listIterator(from); earlier.hasNext(); ) {
                Rect under = new Rect();
                earlier.next().getGlobalVisibleRect(under);
                if (Rect.intersects(rect, under)) {
                    earlier.remove();
                }
            }
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, text, found, from);
            }
        }
    }

    /** The n-th (from 1) shown clickable view inside view. */
    private static View clickableIn(View view, int nth) {
        List<View> found = new ArrayList<>();
        collectClickable(view, found);
        if (found.size() < nth) {
            throw new IllegalArgumentException("no shown clickable view #" + nth + " inside " + view);
        }
        return found.get(nth - 1);
    }

    private static void collectClickable(View view, List<View> found) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (onScreen(child)) {
                    if (child.isClickable()) {
                        found.add(child);
                    }
                    collectClickable(child, found);
                }
            }
        }
    }

    /** A finger scroll of the nearest scrollable view holding view (if none, of view), by dy pixels or its shown height (across: width). */
    private static void scroll(View view, int dy) {
        View holder = view;
        while (!scrolls(holder) && holder.getParent() instanceof View) {
            holder = (View) holder.getParent();
        }
        view = scrolls(holder) ? holder : view;
        boolean across = !view.canScrollVertically(1) && !view.canScrollVertically(-1) && scrolls(view);
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        int distance = dy != 0 ? dy : across ? shown.width() : shown.height();
        // the finger travels the touch slop before the view follows it
        distance += Integer.signum(distance) * ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        swipe(view.getRootView(), shown.exactCenterX(), shown.exactCenterY(),
                shown.exactCenterX() - (across ? distance : 0), shown.exactCenterY() - (across ? 0 : distance));
    }

    private static boolean scrolls(View view) {
        return view.canScrollVertically(1) || view.canScrollVertically(-1)
                || view.canScrollHorizontally(1) || view.canScrollHorizontally(-1);
    }

    /** A touch drag across view, from and to a fraction of its shown width. */
    private static void drag(View view, float from, float to) {
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        swipe(view.getRootView(), shown.left + from * shown.width(), shown.exactCenterY(),
                shown.left + to * shown.width(), shown.exactCenterY());
    }

    /** Puts a finger on the window at (x, y), moves it in steps to (toX, toY), holds it there, and lifts it. */
    private static void swipe(View root, float x, float y, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 10, y + (toY - y) * step / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_MOVE, toX, toY, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** Answers the foreground activity's last permission request as the system dialog's Allow does. */
    private void allow() {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request == null) {
            throw new IllegalArgumentException("no permission was asked for");
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // every result PERMISSION_GRANTED (0)
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /** A fix from the device's GPS provider. */
    private void locate(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) top().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Sends action with string extras ("key=value;...") to the manifest's receivers of it, with their filter's categories. */
    private void broadcast(String action, String extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action);
        for (String pair : extras.split(";")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, PackageManager.GET_RESOLVED_FILTER)) {
            Intent to = new Intent(intent).setClassName(app, receiver.activityInfo.name);
            for (Iterator<String> category = receiver.filter.categoriesIterator(); category != null && category.hasNext(); ) {
                to.addCategory(category.next());
            }
            app.sendBroadcast(to);
            notes.add("  [broadcast] " + receiver.activityInfo.name);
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
        for (String note : notes) {
            out.append(note).append('\n');
        }
        notes.clear();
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
