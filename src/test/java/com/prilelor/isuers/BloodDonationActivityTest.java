/*
 * Drives the blood donation screen against the backend that TestBackend starts. A newly signed up
 * student registers as a donor, is then refused a second registration, appears when searching
 * their own blood group and is absent from another group. A second test checks the form's three
 * local checks, one field at a time.
 */
package com.prilelor.isuers;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BloodDonationActivityTest {

    /**
     * Signs up a new account, logs in and clicks the dashboard's blood donation button, returning
     * the activity that the click starts.
     */
    private static BloodDonationActivity open(String name) throws Exception {
        return (BloodDonationActivity) TestBackend.open(TestBackend.logIn(TestBackend.newAccount(name)), R.id.blood_donation_btn);
    }

    /**
     * group is a spinner position; position 0 is the unselected prompt, as the last toast of the
     * second test shows.
     */
    private static void fill(BloodDonationActivity blood, String location, String phone, int group) {
        ((EditText) blood.findViewById(R.id.donate_location)).setText(location);
        ((EditText) blood.findViewById(R.id.phone_no)).setText(phone);
        ((Spinner) blood.findViewById(R.id.blood_group)).setSelection(group);
    }

    @Test
    public void aStudentBecomesADonorAndIsFoundByBloodGroup() throws Exception {
        BloodDonationActivity blood = open("Sumon");
        // The click sits inside the condition, so it repeats on every poll until linear_layout1
        // becomes visible, which covers the form appearing only after a reply arrives.
        TestBackend.waitFor(() -> blood.findViewById(R.id.donate_blood).performClick()
                && blood.findViewById(R.id.linear_layout1).getVisibility() == View.VISIBLE);
        fill(blood, "Mirpur", "01712345678", 6); // AB-
        // Registering starts a new BloodDonationActivity, which open builds; every later check
        // uses that new instance.
        BloodDonationActivity again = (BloodDonationActivity) TestBackend.open(blood, R.id.blood_donate_btn);
        assertEquals("Congratulations! help people, save life.", ShadowToast.getTextOfLatestToast());
        // The second click must now give the already-a-donor toast, which shows that the
        // registration reached the backend.
        TestBackend.waitFor(() -> again.findViewById(R.id.donate_blood).performClick()
                && "You are already a donar !".equals(ShadowToast.getTextOfLatestToast()));

        again.findViewById(R.id.search_blood).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.blood_groups).getVisibility());
        // Choosing AB- asks the backend for that group's donors, and donar_layout shows once the
        // reply arrives.
        again.findViewById(R.id.ab_negative).performClick();
        TestBackend.waitFor(() -> again.findViewById(R.id.donar_layout).getVisibility() == View.VISIBLE);
        RecyclerView donors = again.findViewById(R.id.all_donor_recycle);
        // The adapter count is known before layout; the child wait that follows lets RecyclerView
        // lay out the row before its text is read.
        assertEquals(1, donors.getAdapter().getItemCount());
        TestBackend.waitFor(() -> donors.getChildCount() == 1);
        // The adapter adds the "Name: " and "Area: " prefixes to the stored values.
        assertEquals("Name: Sumon", ((TextView) donors.getChildAt(0).findViewById(R.id.donor_name)).getText().toString());
        assertEquals("Area: Mirpur", ((TextView) donors.getChildAt(0).findViewById(R.id.donor_locatopn)).getText().toString());

        // A group without donors shows no_donor_found and hides the list that the previous search
        // had shown.
        again.findViewById(R.id.o_negative).performClick();
        TestBackend.waitFor(() -> again.findViewById(R.id.no_donor_found).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.donar_layout).getVisibility());
    }

    @Test
    public void theDonorFormAsksForLocationElevenDigitsAndABloodGroup() throws Exception {
        BloodDonationActivity blood = open("Rina");
        View register = blood.findViewById(R.id.blood_donate_btn);
        // Each fill breaks one field and keeps the earlier ones valid, so each toast tests a
        // single check: empty location, then a 10-digit phone, then spinner position 0; no waits
        // are needed because the checks run before any request.
        fill(blood, "", "01712345678", 1);
        register.performClick();
        assertEquals("Location Missing ! ", ShadowToast.getTextOfLatestToast());
        fill(blood, "Mirpur", "0171234567", 1);
        register.performClick();
        assertEquals("Phone No should be 11 disit ! ", ShadowToast.getTextOfLatestToast());
        fill(blood, "Mirpur", "01712345678", 0);
        register.performClick();
        assertEquals("Please Select Your Blood Group ! ", ShadowToast.getTextOfLatestToast());
    }
}
