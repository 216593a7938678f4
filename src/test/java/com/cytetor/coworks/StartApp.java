package com.cytetor.coworks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.EditText;

import com.cytetor.coworks.ui.activities.LoginActivity;
import com.cytetor.coworks.ui.activities.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;

import stubs.backend.Backend;

/**
 * The README's start command: starts the stand-in backend with its seed data, points the app at
 * it, launches the launcher activity through the app's own Application under Robolectric, follows
 * the screens it opens, and shows what the last one holds: its visible texts here, and a picture
 * in app/target/screen.png. With -Dstart.email and -Dstart.password it signs in on the login
 * screen. Not one of the tests: surefire leaves it out unless it is asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start(0, Paths.get("../stubs/backend/seed.json"));
        System.setProperty("coworks.api.url", backend.coworksUrl());
        System.setProperty("kisi.api.url", backend.kisiUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void start() throws IOException, InterruptedException {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String email = System.getProperty("start.email");
        for (int step = 0; step < 10; step++) {
            Intent next = null;
            for (int wait = 0; wait < 100 && next == null; wait++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null && activity instanceof LoginActivity && email != null) {
                ((EditText) activity.findViewById(R.id.email)).setText(email);
                ((EditText) activity.findViewById(R.id.password)).setText(System.getProperty("start.password", ""));
                activity.findViewById(R.id.email_sign_in_button).performClick();
                email = null;
                continue;
            }
            if (next == null) break;
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
