package com.prilelor.isuers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * Starts the backend stand-in once for the test run and points the app at it (the system property
 * isuers.base_url), and drives the screens as a student does. RetrofitClient reads that address
 * once, so a test reaches the Api only after newEmail or newAccount.
 */
final class TestBackend {

    static final String PASSWORD = "secret";

    static {
        if (System.getProperty("isuers.base_url") == null) {
            try {
                int port = BackendStandIn.start(0).getAddress().getPort();
                System.setProperty("isuers.base_url", "http://localhost:" + port + "/");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    static String newEmail() {
        return UUID.randomUUID() + "@isuers.test";
    }

    /** Signs a new student of CSE, batch 41, up through the app's Api and returns the email. */
    static String newAccount(String name) throws IOException {
        String email = newEmail();
        RetrofitClient.getInstance().getApi().registration(email, PASSWORD, "41", name, "CSE").execute();
        return email;
    }

    /** Logs in on the launcher screen, past a remembered login, and returns the dashboard that it opens. */
    static MyDashboardActivity logIn(String email) {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        shadowOf(login).clearNextStartedActivities();
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_pass)).setText(PASSWORD);
        return (MyDashboardActivity) open(login, R.id.login_btn);
    }

    /** Clicks the view and starts, as the system would, the activity that the click asks for. */
    static Activity open(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper run, replies from the stand-in included, until done holds (about 5 s at most). */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            LockSupport.parkNanos(10_000_000);
        }
    }
}
