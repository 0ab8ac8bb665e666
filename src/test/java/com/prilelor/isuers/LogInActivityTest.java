/*
 * Tests the login screen. It covers the local checks for a missing email and password, and a login
 * that opens the dashboard with session 1 and the account's department and batch. It also checks
 * that this login is remembered on the next start without a stored password, that a wrong password
 * is refused, and that a warning dialog appears when no network is reported.
 */
package com.prilelor.isuers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest {

    private static LogInActivity start() {
        // setup takes the activity through create, start and resume, so any redirect for a
        // remembered login has already been requested when this returns.
        return Robolectric.buildActivity(LogInActivity.class).setup().get();
    }

    private static void logIn(LogInActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_pass)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void startsWithItsFormAndAsksForTheEmail() {
        // With both fields empty, the email check comes first.
        logIn(start(), "", "");
        assertEquals("Email Missing ! ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInOpensTheDashboardAndIsRemembered() throws Exception {
        String email = TestBackend.newAccount("Rahim");
        MyDashboardActivity dashboard = TestBackend.logIn(email);
        assertEquals("Welcome Isuer!", ShadowToast.getTextOfLatestToast());
        Intent sent = dashboard.getIntent();
        // session 1 makes the dashboard rewrite the stored student; CSE and 41 are the values
        // newAccount signs up with.
        assertEquals(1, sent.getIntExtra("session", 0));
        assertEquals("CSE", sent.getStringExtra("dept"));
        assertEquals("41", sent.getStringExtra("batch"));

        // A fresh start after the successful login must go straight to the dashboard without a
        // session extra, so the dashboard keeps its stored row, and the preferences must hold no
        // password key.
        LogInActivity again = start();
        assertFalse(again.getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE).contains("password"));
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MyDashboardActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("session"));
    }

    @Test
    public void refusesAMissingOrWrongPassword() throws Exception {
        String email = TestBackend.newAccount("Karim");
        LogInActivity login = start();
        // The empty-password check is local, so its toast is there at once; the wrong password
        // needs the server's reply, hence the wait.
        logIn(login, email, "");
        assertEquals("Password Missing ! ", ShadowToast.getTextOfLatestToast());
        logIn(login, email, "wrong");
        TestBackend.waitFor(() -> "Incorrect Email or Password ! ".equals(ShadowToast.getTextOfLatestToast()));
        // No screen may start after a refused login.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void warnsWithoutANetwork() throws Exception {
        String email = TestBackend.newAccount("Nabil");
        LogInActivity login = start();
        // A null active network makes the screen treat the device as offline.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        logIn(login, email, TestBackend.PASSWORD);
        // The warning dialog is already showing right after the click, before any reply.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("It looks like your internet connection is off. Please turn it on and try again",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The request still goes out; its reply is handled here, not in a later test.
        TestBackend.waitFor(() -> shadowOf(login).getNextStartedActivity() != null);
    }
}
