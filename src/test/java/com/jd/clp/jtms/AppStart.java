/*
 * Drives the whole app inside Robolectric from a script of JS calls and records what it shows and
 * what JS gets back. play prepares the run: it starts the servers, expands ${name} markers into a
 * temporary bundle and sets an optional GPS fix. It then launches MainActivity and alternates
 * runNextJsCall with settle until no call is left. settle advances the main looper and real time
 * together, and on each pass startRequested turns queued intents into built activities and
 * services, kept in the screens list and services map that play owns for the run. show and save
 * name each picture by the size of that list, so files sort in the order screens appeared.
 */
package com.jd.clp.jtms;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.facebook.react.bridge.PromiseImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: runs the app in Robolectric as Android would, playing the JS bundle that the system
 * property {@code bundle} names: {@code mvn -q test -Dtest=AppStart -Dbundle=<file>}. The stand-in
 * servers of stubs/ come up on loopback first, and {@code ${name}} in the bundle is replaced by the
 * system property {@code name} (their addresses), and {@code -Dlocation=<lat>,<lng>} gives the
 * location manager a GPS fix. A call that takes a promise is awaited. Each screen shown is saved
 * as a PNG under target/screens/; what JS receives is printed, one line each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Captures a name of word characters and dots, so ${login.url} yields group "login.url"; an
     * unset property expands to an empty string.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([\\w.]+)}");

    @Test
    public void start() throws Exception {
        play(new String(Files.readAllBytes(new File(System.getProperty("bundle")).toPath()), StandardCharsets.UTF_8));
    }

    /** Starts the app with this bundle text and plays it; returns what JS received. */
    public static List<String> play(String bundleText) throws Exception {
        // Servers come up first so their address properties exist before the markers are expanded.
        StandInServers.start();
        Matcher matcher = PLACEHOLDER.matcher(bundleText);
        StringBuffer expanded = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement makes a $ or backslash inside a property value copy literally
            // instead of being read as a group reference.
            matcher.appendReplacement(expanded, Matcher.quoteReplacement(System.getProperty(matcher.group(1), "")));
        }
        matcher.appendTail(expanded);
        File bundle = File.createTempFile("bundle", ".js");
        bundle.deleteOnExit();
        Files.write(bundle.toPath(), expanded.toString().getBytes(StandardCharsets.UTF_8));
        // Replaces the bundle property with the expanded copy's path, so any later read of it gets
        // the expanded text rather than the raw file.
        System.setProperty("bundle", bundle.getPath());

        // The value must be two comma-separated numbers such as "39.9, 116.4"; each part is
        // trimmed before parsing.
        if (System.getProperty("location") != null) {
            String[] fix = System.getProperty("location").split(",");
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(Double.parseDouble(fix[0].trim()));
            location.setLongitude(Double.parseDouble(fix[1].trim()));
            location.setTime(System.currentTimeMillis());
            // The fix is simulated before MainActivity is built, so the app can find it from its
            // first start.
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
        }

        List<Activity> screens = new ArrayList<>();
        Map<String, ServiceController<? extends Service>> services = new HashMap<>();
        // setup() runs create, start and resume; MainActivity becomes screen 1 below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(main, screens);
        settle(main, screens, services);
        // Calls are played one at a time, and each is settled before the next; runNextJsCall
        // returning false ends the run.
        while (main.runNextJsCall()) {
            settle(main, screens, services);
        }
        return main.getReactContext().getJsReceived();
    }

    /**
     * Lets posted and background work run, and starts what the app asked for, until the last
     * call's promise has settled (30 s at most) or, for a call without one, until JS has received
     * nothing new for 3 s.
     */
    private static void settle(MainActivity main, List<Activity> screens,
                               Map<String, ServiceController<? extends Service>> services) throws Exception {
        // The promise belongs to the call just run; a null promise selects the 3 s quiet-time rule
        // instead of the 30 s settle limit.
        PromiseImpl promise = main.getJsPromise();
        long begun = System.nanoTime();
        long changed = begun;
        int seen = main.getReactContext().getJsReceived().size();
        // Both limits measure real time in nanoseconds: 30_000_000_000 is 30 s and 3_000_000_000
        // is 3 s. Because changed resets whenever the received count moves, a call that keeps
        // delivering keeps the loop running.
        while (promise != null ? !promise.isSettled() && System.nanoTime() - begun < 30_000_000_000L
                : System.nanoTime() - changed < 3_000_000_000L) {
            // Each pass advances the paused main looper's clock by 100 ms, and the 20 ms sleep
            // gives background threads real time to post their results.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            startRequested(main, screens, services);
            int now = main.getReactContext().getJsReceived().size();
            if (now != seen) {
                seen = now;
                changed = System.nanoTime();
            }
        }
        // A last idle and drain picks up work posted during the final pass.
        shadowOf(getMainLooper()).idle();
        startRequested(main, screens, services);
    }

    /**
     * Starts each activity and service of this app that it asked for and stops each service it
     * stopped, as Android would. Another program's screen that the app started for a result gives
     * back RESULT_CANCELED at once, as its back key would.
     */
    private static void startRequested(MainActivity main, List<Activity> screens,
                                       Map<String, ServiceController<? extends Service>> services) throws Exception {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        // Queues are drained in a fixed order: plain starts, then for-result requests, then
        // service starts, then service stops, and finally the dialog.
        while ((intent = application.getNextStartedActivity()) != null) {
            Class<? extends Activity> type = ownClass(intent, Activity.class);
            if (type == null) {
                System.out.println("started " + intent);
            } else {
                // The own activity is built with its intent so its extras reach it, and it is
                // saved as the next numbered screen.
                show(Robolectric.buildActivity(type, intent).setup().get(), screens);
            }
        }
        ShadowActivity.IntentForResult request;
        while ((request = shadowOf(main).getNextStartedActivityForResult()) != null) {
            if (ownClass(request.intent, Activity.class) == null) {
                // The cancelled result goes to whichever activity the React context currently
                // holds, which need not be main.
                shadowOf(main.getReactContext().getCurrentActivity()).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
            }
        }
        while ((intent = application.getNextStartedService()) != null) {
            Class<? extends Service> type = ownClass(intent, Service.class);
            if (type != null) {
                // One controller is kept per class name, so a second start of the same service
                // only sends it another start command on the existing instance.
                ServiceController<? extends Service> service = services.get(type.getName());
                if (service == null) {
                    service = Robolectric.buildService(type, intent).create();
                    services.put(type.getName(), service);
                }
                // The start id passed is the number of live services, e.g. 1 for the first one.
                service.withIntent(intent).startCommand(0, services.size());
            }
        }
        while ((intent = application.getNextStoppedService()) != null) {
            // A stop is matched by the component's class name; a service never started here is
            // ignored.
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // A dialog over screen 2 is saved as "2-" plus its class name on every pass while it
            // shows, so each save rewrites the same file.
            save(dialog.getWindow().getDecorView(), screens.size() + "-" + dialog.getClass().getSimpleName());
        }
    }

    /** The class of this app that the intent names, or null for another program's. */
    private static <T> Class<? extends T> ownClass(Intent intent, Class<T> kind) {
        // An implicit intent with no component, or one naming another package, is treated as
        // another program's.
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(BuildConfig.APPLICATION_ID)) {
            return null;
        }
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(kind);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static void show(Activity activity, List<Activity> screens) throws IOException {
        screens.add(activity);
        // Idling before drawing lets posted layout work run, so the decor view has its size.
        shadowOf(getMainLooper()).idle();
        save(activity.getWindow().getDecorView(), screens.size() + "-" + activity.getClass().getSimpleName());
    }

    private static void save(View view, String name) throws IOException {
        // A view not yet laid out has zero width or height, and a bitmap of that size cannot be
        // created, so nothing is saved.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a repeated name overwrites the
        // earlier picture.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + file);
    }
}
