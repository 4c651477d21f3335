/*
 * Runs the app from its launcher intent through each screen it starts, as a Robolectric test used
 * as a runner rather than a check. Each round lets the paused main looper advance, captures the
 * screen, lets it run again, then builds whichever explicit activity the app started next. The run
 * stops when nothing explicit was started. The server is started before the first screen and
 * stopped in finally, even if a screen throws.
 */
package com.vallelor.discharge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallelor.discharge.view.activity.SplashActivity;
import com.vallelor.discharge.view.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * Starts the app in its host: the backend stand-in, then SplashActivity from the launcher intent, the
 * clock running and every screen the app starts being started, up to MainActivity. Each screen's visible
 * texts are printed and a PNG of it is written to target/screens/. Run: see README ("Start the app").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        MarsApp app = (MarsApp) MarsApp.getInstance();
        // The port comes from the app's server_url resource, so the app's own requests reach this
        // server.
        BackendServer server = BackendServer.start(Uri.parse(app.getString(R.string.server_url)).getPort());
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(app, SplashActivity.class);
            // setup() drives the first screen through create, start, resume and becoming visible.
            Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            int shot = 0;
            while (screen != null) {
                // One second before the capture lets the screen lay out and take early replies.
                // Three seconds after gives timed or reply-driven navigation time to start the
                // next activity.
                settle(1000);
                show(screen, ++shot);
                settle(3000);
                if (screen instanceof WelcomeActivity) {
                    // The user's part on a first open: the welcome page's "done".
                    ((WelcomeActivity) screen).onDonePressed(null);
                }
                // The application shadow records started activities in order, and taking the next
                // one consumes it.
                Intent next = shadowOf(app).getNextStartedActivity();
                // Only an intent with a component names an activity class the test can build, so
                // implicit intents are drained here.
                while (next != null && next.getComponent() == null) {
                    // A system screen (e.g. the permission request): shown by the host, not by the app.
                    System.out.println("   asks the system: " + next.getAction());
                    next = shadowOf(app).getNextStartedActivity();
                }
                // No further explicit start means the app has come to rest on the current screen,
                // which ends the run.
                if (next == null) break;
                // The next screen is built from the exact intent the app started, so its extras
                // reach the new activity.
                screen = (Activity) Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the clock run and the app's background work (the backend's answers) arrive. */
    private static void settle(long millis) throws InterruptedException {
        // Advances the looper in 100 ms steps, e.g. ten steps for 1000 ms. A 30 ms real sleep in
        // each step lets background threads post their results.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    private static void show(Activity screen, int index) throws Exception {
        View root = screen.getWindow().getDecorView();
        String name = screen.getClass().getSimpleName();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + name + ":" + texts);
        // The decor view is measured and laid out at full display size before it is drawn into a
        // bitmap. With w360dp-h640dp at xhdpi density 2, that is 720 by 1280 pixels.
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are numbered by shot so they sort in visit order, e.g. 1-SplashActivity.png.
        File png = new File(dir, index + "-" + name + ".png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   " + png.getPath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden view and everything under it are skipped, so only text on screen is listed.
        if (!view.isShown()) return;
        // Empty texts are dropped, and each text is bracketed in tree order, depth first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
