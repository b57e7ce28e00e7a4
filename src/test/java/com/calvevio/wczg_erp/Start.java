package com.calvevio.wczg_erp;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the host's part only. Starts the app from the manifest's launcher
 * activity against the backend stand-in, taps Allow on the permissions it asks for, waits for the
 * main screen, then prints the texts it shows and writes a picture of it to target/start.png.
 * Run it with: mvn -B test -Dtest=Start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends StubTest {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("the manifest names no launcher activity", launch);
        @SuppressWarnings("unchecked")
        Activity splash = Robolectric.buildActivity((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        Wait.until(() -> shadowOf(splash).getLastRequestedPermission() != null);
        allowPermissions(splash);
        Wait.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity main = next(splash);
        awaitReplies();
        Wait.idleFor(1000);

        System.out.println("Screen " + main.getClass().getSimpleName() + " shows:");
        for (String text : texts(main)) System.out.println("  " + text);
        View screen = main.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
    }
}
