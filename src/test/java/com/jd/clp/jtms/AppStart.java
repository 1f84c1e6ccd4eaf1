package com.jd.clp.jtms;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: runs the app in Robolectric as Android would, playing the JS bundle that the system
 * property {@code bundle} names: {@code mvn -q test -Dtest=AppStart -Dbundle=<file>}. The stand-in
 * servers of stubs/ come up on loopback first, and {@code ${name}} in the bundle is replaced by the
 * system property {@code name} (their addresses). Each screen shown is saved as a PNG under
 * target/screens/; what JS receives is printed, one line each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([\\w.]+)}");

    @Test
    public void start() throws Exception {
        play(new String(Files.readAllBytes(new File(System.getProperty("bundle")).toPath()), StandardCharsets.UTF_8));
    }

    /** Starts the app with this bundle text and plays it; returns what JS received. */
    public static List<String> play(String bundleText) throws Exception {
        StandInServers.start();
        Matcher matcher = PLACEHOLDER.matcher(bundleText);
        StringBuffer expanded = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(expanded, Matcher.quoteReplacement(System.getProperty(matcher.group(1), "")));
        }
        matcher.appendTail(expanded);
        File bundle = File.createTempFile("bundle", ".js");
        bundle.deleteOnExit();
        Files.write(bundle.toPath(), expanded.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("bundle", bundle.getPath());

        List<Activity> screens = new ArrayList<>();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(main, screens);
        settle(main);
        while (main.runNextJsCall()) {
            settle(main);
            startRequested(screens);
        }
        return main.getReactContext().getJsReceived();
    }

    /** Lets posted and background work run until JS has received nothing new for a second. */
    static void settle(MainActivity main) throws InterruptedException {
        int quiet = 0;
        int seen = main.getReactContext().getJsReceived().size();
        for (int step = 0; step < 100 && quiet < 10; step++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            int now = main.getReactContext().getJsReceived().size();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
        }
    }

    /** Starts each activity of this app that a shown one asked for, as Android would. */
    private static void startRequested(List<Activity> screens) throws IOException {
        for (int i = 0; i < screens.size(); i++) {
            Intent intent;
            while ((intent = shadowOf(screens.get(i)).getNextStartedActivity()) != null) {
                if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(BuildConfig.APPLICATION_ID)) {
                    System.out.println("started " + intent);
                    continue;
                }
                try {
                    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    show(Robolectric.buildActivity(type, intent).setup().get(), screens);
                } catch (ClassNotFoundException e) {
                    System.out.println("started " + intent);
                }
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            save(dialog.getWindow().getDecorView(), screens.size() + "-" + dialog.getClass().getSimpleName());
        }
    }

    private static void show(Activity activity, List<Activity> screens) throws IOException {
        screens.add(activity);
        shadowOf(getMainLooper()).idle();
        save(activity.getWindow().getDecorView(), screens.size() + "-" + activity.getClass().getSimpleName());
    }

    private static void save(View view, String name) throws IOException {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + file);
    }
}
