package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.ky.zhongchengbaojn.activity.GuideActivity;
import com.ky.zhongchengbaojn.activity.HomeActivity;
import com.ky.zhongchengbaojn.activity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The run command (README "Run"): starts the app from its launcher, GuideActivity, against the server
 * replacement, follows each screen it opens, prints each screen's texts and saves a picture of it in
 * target/screens. It does the host's part: it starts the app (a second time once the guide has shown),
 * types the login name and password and presses login as a user would, and gives the home screen a
 * location as the device would. Not a test (the test run takes *Test classes only).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
    /**
     * The run reaches the home screen only if the server replacement accepts this name and
     * password.
     */
    static final String USER = "13800000011";
    static final String PASSWORD = "123456";

    private int count;

    @Test
    public void run() throws Exception {
        System.out.println("server replacement at " + server().baseUrl() + " (the JVM's HTTP proxy)");
        Activity screen = launch(GuideActivity.class);
        show(screen);
        // The loop ends at the first screen that starts nothing within next's three seconds.
        while (true) {
            Intent next = next(screen);
            // The guide opens nothing until it is tapped. Starting it again takes the
            // second-launch path.
            if (next == null && screen instanceof GuideActivity) {
                System.out.println("(the guide stays until tapped; the app is started again)");
                screen = launch(GuideActivity.class);
                next = next(screen);
            }
            if (next == null && screen instanceof LoginActivity) {
                System.out.println("(types " + USER + " and its password, presses 登录)");
                ((EditText) screen.findViewById(R.id.username)).setText(USER);
                ((EditText) screen.findViewById(R.id.password)).setText(PASSWORD);
                screen.findViewById(R.id.login).performClick();
                next = next(screen);
            }
            if (next == null) {
                break;
            }
            // The activity class is taken from the intent's component. An intent without an
            // explicit component would throw here.
            screen = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            // The location is given before show, so the texts and picture show the home screen as
            // located.
            if (screen instanceof HomeActivity) {
                AMapLocation fix = new AMapLocation("gps");
                fix.setLatitude(36.65);
                fix.setLongitude(117.12);
                fix.setProvince("山东省");
                fix.setCity("济南市");
                ((HomeActivity) screen).onLocationChanged(fix);
                System.out.println("(the device reports its location: 36.65, 117.12)");
            }
            show(screen);
        }
        System.out.println("(no further screen opens: done)");
    }

    /** The screen the activity opens within a few seconds, or null. */
    private static Intent next(Activity screen) {
        // A screen that starts later than three seconds is missed, and the run ends there.
        long end = System.currentTimeMillis() + 3000;
        Intent[] next = new Intent[1];
        // An array holds the intent because a lambda needs an effectively final variable.
        // getNextStartedActivity consumes the intent, so it is kept on the first hit.
        waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null || System.currentTimeMillis() > end);
        return next[0];
    }

    private void show(Activity screen) throws Exception {
        long end = System.currentTimeMillis() + 1500;
        // Wall time passes through waitUntil, so the screen's answers can arrive before the texts
        // and picture are taken.
        waitUntil(() -> System.currentTimeMillis() > end);
        // For example, the third screen, LoginActivity, becomes "03-LoginActivity", so the files
        // sort in the order they were visited.
        String name = String.format("%02d-%s", ++count, screen.getClass().getSimpleName());
        System.out.println("== " + name + "\n" + texts(screen).trim());
        View decor = screen.getWindow().getDecorView();
        // The decor is sized by @Config: 360x640 dp at xhdpi (2x) gives 720x1280 pixels. A zero
        // width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-> " + file.getPath());
    }
}
