/*
 * Tests the sign-up screen. A complete form opens the dashboard with a positive id and the chosen
 * department and batch, and a second sign-up with the same email is refused by the backend. Each
 * empty field is caught locally with its own toast, and no progress dialog is left showing
 * afterwards.
 */
package com.prilelor.isuers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    private static SignUpActivity fromLogIn() {
        // Reaches sign-up the way a student does, through the login screen's link.
        return (SignUpActivity) TestBackend.open(Robolectric.buildActivity(LogInActivity.class).setup().get(), R.id.go_for_sign_up);
    }

    private static void fill(SignUpActivity signUp, String email, String password, String batch, String name, int department) {
        ((EditText) signUp.findViewById(R.id.registration_email)).setText(email);
        ((EditText) signUp.findViewById(R.id.sign_pass)).setText(password);
        ((EditText) signUp.findViewById(R.id.registration_batch)).setText(batch);
        ((EditText) signUp.findViewById(R.id.registration_name)).setText(name);
        ((Spinner) signUp.findViewById(R.id.registration_department)).setSelection(department);
    }

    private static void signUp(SignUpActivity signUp, String email, String password, String batch, String name, int department) {
        fill(signUp, email, password, batch, name, department);
        signUp.findViewById(R.id.sign_up_btn).performClick();
    }

    /** The missing field's toast, and no progress dialog left over it. */
    private static void refused(String toast) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signUpOpensTheDashboardAndRefusesATakenEmail() {
        String email = TestBackend.newEmail();
        SignUpActivity signUp = fromLogIn();
        // Department position 2 is the Textile entry, as the dashboard intent below confirms.
        fill(signUp, email, "secret", "42", "Sadia", 2);
        MyDashboardActivity dashboard = (MyDashboardActivity) TestBackend.open(signUp, R.id.sign_up_btn);
        assertEquals("Welcome Isuer!", ShadowToast.getTextOfLatestToast());
        // getIntExtra falls back to 0, so a value above 0 shows that the reply carried a real id.
        assertTrue(dashboard.getIntent().getIntExtra("secret_id", 0) > 0);
        assertEquals("Textile", dashboard.getIntent().getStringExtra("dept"));
        assertEquals("42", dashboard.getIntent().getStringExtra("batch"));

        // The same email with other fields is refused by the backend's reply and not by a local
        // check, hence the wait.
        signUp(fromLogIn(), email, "other", "43", "Someone", 1);
        TestBackend.waitFor(() -> "This email is already registered !".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void asksForEachMissingFieldInTurnAndLinksToLogIn() {
        // Built directly rather than from login, since only the local checks and the login link
        // are exercised.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        String email = TestBackend.newEmail();
        // Each call leaves exactly one field empty, or the department at position 0, so each toast
        // names that one field.
        signUp(signUp, "", "secret", "41", "Sadia", 1);
        refused("Email Missing ! ");
        signUp(signUp, email, "", "41", "Sadia", 1);
        refused("Enter A Password ! ");
        signUp(signUp, email, "secret", "", "Sadia", 1);
        refused("Enter Your Batch ! ");
        signUp(signUp, email, "secret", "41", "", 1);
        refused("Enter Your Name ! ");
        signUp(signUp, email, "secret", "41", "Sadia", 0);
        refused("Please Select Your Department ! ");

        // go_for_login must start LogInActivity.
        signUp.findViewById(R.id.go_for_login).performClick();
        assertEquals(LogInActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
    }
}
