/*
 * Drives the app's real launch path under Robolectric. It starts the stub server, resolves the
 * manifest's launcher intent, builds the splash from it, then builds the main activity from
 * whatever intent the splash starts. Each stage waits through TestServer.await, which runs the
 * main looper, so server answers and layout passes land before the next step reads the screen.
 */
package br.com.cylefen.extranoticias;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.cylefen.extranoticias.activities.MainActivity;
import br.com.cylefen.extranoticias.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see the README), not a test: launches the app in its host, Robolectric,
 * from the manifest's launcher through its Application, past the splash, then saves a
 * screenshot of the main screen to target/main-screen.png and prints the titles it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Must come before any activity, because the app's requests go to this server; calling it
        // again does nothing once the server exists.
        TestServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // The launcher is null if the manifest declares no launcher activity, and then this line
        // throws a NullPointerException.
        System.out.println("Launcher: " + launcher.getComponent().getClassName());

        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        final Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand back what it polled. getNextStartedActivity
        // removes the intent it returns, so the loop keeps the first non-null one.
        TestServer.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        System.out.println("After the splash: " + next[0].getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        final ListView list = (ListView) main.findViewById(R.id.editoria_list);
        // Waiting for laid-out children, not just an adapter, gives the decor view a real size, so
        // createBitmap below gets a non-zero width and height.
        TestServer.await(() -> list.getAdapter() != null && list.getChildCount() > 0);

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated afresh with no recycled view, so every item's title is read,
            // including items the screen does not show.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("News " + (i + 1) + ": "
                    + ((TextView) row.findViewById(R.id.adapter_editoria_news_title)).getText());
        }
    }
}
