/*
 * Checks that the dashboard stores the logged-in student where Helper finds them and that each
 * button opens its screen. It also checks that a later login replaces the stored student, while a
 * start without the session extra keeps it.
 */
package com.prilelor.isuers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyDashboardActivityTest {

    @Test
    public void keepsTheStudentForHelperAndOpensEachScreen() throws Exception {
        MyDashboardActivity dashboard = TestBackend.logIn(TestBackend.newAccount("Nadia"));
        Helper helper = new Helper(dashboard);
        assertEquals(dashboard.getIntent().getIntExtra("secret_id", 0), helper.getSecretId());
        assertEquals("CSE", helper.getDept());
        // The intent carried batch as the text "41", yet Helper's value compares equal to the
        // number 41.
        assertEquals(41, helper.getBatch());

        int[] buttons = {R.id.blood_donation_btn, R.id.cgpa_btn, R.id.settings_btn};
        Class<?>[] screens = {BloodDonationActivity.class, CgpaCalculationActivity.class, SettingsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            dashboard.findViewById(buttons[i]).performClick();
            // In Robolectric the click only records the intent; none of the three screens is built
            // here.
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aNewLogInReplacesTheStudentAndARememberedStartKeepsIt() throws Exception {
        TestBackend.logIn(TestBackend.newAccount("First"));
        MyDashboardActivity second = TestBackend.logIn(TestBackend.newAccount("Second"));
        int secretId = second.getIntent().getIntExtra("secret_id", 0);
        assertEquals(secretId, new Helper(second).getSecretId());

        // Built with no intent extras, as a remembered start is, so onCreate skips the write and
        // Helper still sees the second student.
        MyDashboardActivity remembered = Robolectric.buildActivity(MyDashboardActivity.class).setup().get();
        assertEquals(secretId, new Helper(remembered).getSecretId());
    }
}
