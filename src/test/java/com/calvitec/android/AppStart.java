package com.calvitec.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.rest.RestServer;

/**
 * The app's start: Robolectric is the host. Run with {@code mvn -q test -Dtest=AppStart}.
 * Starts the REST replacement in this JVM (unless one already serves) and the XMPP server, launches the manifest's launcher activity, lets its timer run, follows each activity that it
 * starts and saves a screenshot of each screen under target/screens/. At the login screen it goes on as a guest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final int MAX_SCREENS = 6;

    @Test
    public void start() throws Exception {
        RestServer.ensureRunning();
        int xmpp = new ProcessBuilder("bash", "stubs/prosody/start.sh").inheritIO().start().waitFor();
        System.out.println("start: XMPP server " + (xmpp == 0 ? "running" : "did not start"));
        // a device creates the manifest's content providers at start; Robolectric on first use
        for (String provider : new String[]{"com.calvitec.android.FacebookInitProvider", "com.calvitec.android.firebaseinitprovider"}) {
            RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient(provider).close();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("start: " + name + " is not in the build yet");
                return;
            }
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            // let timers, network calls and the main looper run until the screen starts another
            for (int i = 0; i < 40 && intent == null && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
                intent = shadowOf(activity).getNextStartedActivity();
            }
            File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
            save(activity, png);
            System.out.println("start: reached " + type.getSimpleName() + ", saved " + png);
            if (intent == null) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
            View skip = activity.findViewById(R.id.tvSkipLogin);
            if (intent == null && skip != null) {
                // the person at the login screen goes on as a guest
                skip.performClick();
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private static void save(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = 480;
        int height = 800;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
