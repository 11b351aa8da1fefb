package com.brinora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinora.ui.activities.Splash;
import com.brinora.view.login.OnBoarding;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

/**
 * The program's start: the server stand-in on a free loopback port, then what Android does on a
 * launcher tap (the Application, then Splash). It follows Splash to the screen it opens, prints
 * that screen's visible texts and saves it as target/start-screen.png.
 *
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CommunityApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
        System.setProperty("app.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("app.server.url");
        server.stop();
    }

    @Test
    public void startShowsTheFirstScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CommunityApplication);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        Activity screen = follow(splash);

        System.out.println("Server stand-in: " + server.baseUrl());
        System.out.println("First screen: " + screen.getClass().getName());
        for (String text : visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        File png = savePng(screen, new File("target/start-screen.png"));
        System.out.println("Picture: " + png.getAbsolutePath());

        assertEquals(OnBoarding.class, screen.getClass());
        assertTrue(png.length() > 0);
    }

    /** Starts each screen the previous one opened, as Android would, until one opens no other. */
    public static Activity follow(Activity first) throws Exception {
        Activity current = first;
        for (int hop = 0; hop < 6; hop++) {
            Intent next = nextStartedActivity(hop == 0 ? 5000 : 1000);
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<?> type;
            try {
                type = Class.forName(next.getComponent().getClassName());
            } catch (ClassNotFoundException notBuiltYet) {
                System.out.println("Opens " + next.getComponent().getClassName() + " (not in the build yet)");
                break;
            }
            current = Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup().get();
        }
        return current;
    }

    /** The next activity the program asked to start, waiting for background work up to the time given. */
    public static Intent nextStartedActivity(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** The texts of every shown TextView (buttons included), top to bottom in view order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen's window into a bitmap and writes it as a PNG. */
    public static File savePng(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
