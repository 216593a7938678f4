package com.cytetor.coworks;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cytetor.coworks.ui.activities.LoginActivity;
import com.cytetor.coworks.ui.activities.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/**
 * Runs each test against a fresh stand-in backend with the seed data, which the app is pointed at
 * before it starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static int port;
    protected Backend backend;

    @BeforeClass
    public static void pointTheAppAtTheBackend() throws IOException {
        // A crash on the main looper fails the test that caused it, with its cause.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            throw new RuntimeException(e);
        });
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("coworks.api.url", "http://127.0.0.1:" + port + "/api/v1/");
        System.setProperty("kisi.api.url", "http://127.0.0.1:" + port + "/kisi/");
    }

    @Before
    public void startBackend() throws IOException {
        backend = Backend.start(port, Paths.get("../stubs/backend/seed.json"));
    }

    /**
     * Each test is a new start of the app, so the process-wide Picasso of the last one goes, and
     * so does the snackbar queue, whose last snackbar would otherwise hold back the next test's.
     */
    @After
    public void stopBackend() throws ReflectiveOperationException {
        backend.stop();
        forget(Picasso.class, "singleton");
        forget(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager");
    }

    private static void forget(Class<?> type, String singleton) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(singleton);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Starts a stand-in backend again on the same address: it has the seed data and has forgotten
     * every sign-in it handed out.
     */
    protected void restartBackend() throws IOException {
        backend.stop();
        startBackend();
    }

    protected static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Signs in on the login screen, as a user would, and returns the home screen it opens.
     */
    protected static MainActivity signIn(String email, String password) {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.email_sign_in_button).performClick();
        return next(login, MainActivity.class);
    }

    /**
     * Runs the main looper until the condition holds, while the network threads answer.
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("Timed out waiting");
    }

    /**
     * Runs the main looper for a while, for what should not happen to have had its chance.
     */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
    }

    /**
     * Takes the user's steps while the backend holds every answer back, then lets the answers
     * come and the main looper run what they start.
     */
    protected void beforeTheAnswers(Runnable steps) {
        synchronized (backend.store()) {
            steps.run();
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
    }

    /**
     * Opens a tab and goes back to Events while the backend holds the requests the tab's screen
     * made, so they are answered after that screen has gone.
     */
    protected void leaveTabBeforeTheAnswers(MainActivity main, int tab, Class<? extends androidx.fragment.app.Fragment> screen) {
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        beforeTheAnswers(() -> {
            tabs.setSelectedItemId(tab);
            fragment(main, screen);
            tabs.setSelectedItemId(R.id.eventsFragment);
        });
    }

    /**
     * Starts the activity as the launcher would; the screens started before it are forgotten.
     */
    protected static <A extends Activity> A launch(Class<A> type) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Waits for the activity to start another, and starts that one as the system would.
     */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A next(Activity from, Class<A> expected) {
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(intent[0]);
        if (!expected.getName().equals(intent[0].getComponent().getClassName())) {
            fail("Started " + intent[0].getComponent().getClassName() + ", not " + expected.getName());
        }
        return (A) Robolectric.buildActivity(expected, intent[0]).setup().get();
    }

    /**
     * The started activity of this class that is not yet taken, if any; takes all of them.
     */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        Intent found = null;
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent().getClassName().equals(type.getName())) found = intent;
        }
        return found;
    }

    /**
     * The fragment of this class that the home screen shows now, however deep it sits.
     */
    protected static <F extends androidx.fragment.app.Fragment> F fragment(MainActivity main, Class<F> type) {
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> find(main.getSupportFragmentManager(), type) != null);
        return find(main.getSupportFragmentManager(), type);
    }

    private static <F extends androidx.fragment.app.Fragment> F find(androidx.fragment.app.FragmentManager manager, Class<F> type) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) return type.cast(fragment);
            F inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * The holder of the list's item at this position, scrolled to and laid out.
     */
    protected static androidx.recyclerview.widget.RecyclerView.ViewHolder item(View parent, int listId, int position) {
        androidx.recyclerview.widget.RecyclerView list = parent.findViewById(listId);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Whether the activity shows a view with exactly this text.
     */
    protected static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static boolean find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
