package com.welmevia.waiterrs;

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

/**
 * The app's start under Robolectric (its host here): launches the launcher activity, lets the
 * splash's 2 s pass, follows it to the screen it opens and writes a PNG of that screen.
 * Run with: mvn test -Dtest=StartApp [-Ddevice=tablet] [-Dserver=127.0.0.1]
 * (-Dserver saves that server first, as an earlier activation would, so the passcode screen opens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static final String PHONE = "w411dp-h731dp-xhdpi";
    static final String TABLET = "w1280dp-h800dp-land-mdpi";

    @Test
    public void start() throws Exception {
        String device = System.getProperty("device", "phone");
        RuntimeEnvironment.setQualifiers("tablet".equals(device) ? TABLET : PHONE);
        AppFlow.grantPermissions();
        String server = System.getProperty("server");
        if (server != null) AppFlow.saveServer(server);

        Activity screen = AppFlow.startApp();
        File out = new File("target/screens/start-" + device + ".png");
        writePng(screen, out);
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + ", picture: " + out.getAbsolutePath());
    }

    static void writePng(Activity activity, File out) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
