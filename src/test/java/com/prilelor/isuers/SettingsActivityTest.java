/*
 * Tests the settings screen against the backend that TestBackend starts. It adds courses through
 * the form and its time dialog, checks their listing with 12-hour times and day names, and deletes
 * one. It edits donor details for a student made a donor directly through the Api. It also checks
 * that the others page stays locked for a student who is not a donor.
 */
package com.prilelor.isuers;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.prilelor.isuers.ModelClassDonorInfo.DonorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsActivity open(MyDashboardActivity dashboard) {
        return (SettingsActivity) TestBackend.open(dashboard, R.id.settings_btn);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Fills the add-course form: class_time opens a dialog whose TimePicker takes a 24-hour hour
     * and minute, take_time_btn writes the picked time back, and the days are spinner positions.
     */
    private static void addCourse(SettingsActivity settings, String name, int hour, int minute, int dayOne, int dayTwo) {
        ((EditText) settings.findViewById(R.id.course_name)).setText(name);
        settings.findViewById(R.id.class_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker clock = dialog.findViewById(R.id.time_clock);
        clock.setHour(hour);
        clock.setMinute(minute);
        dialog.findViewById(R.id.take_time_btn).performClick();
        ((Spinner) settings.findViewById(R.id.class_day1)).setSelection(dayOne);
        ((Spinner) settings.findViewById(R.id.class_day2)).setSelection(dayTwo);
        // The form stays open after saving, as the second addCourse shows, so several courses can
        // be added before cancel.
        settings.findViewById(R.id.save_btn).performClick();
    }

    @Test
    public void coursesAreAddedListedAndDeleted() throws Exception {
        SettingsActivity settings = open(TestBackend.logIn(TestBackend.newAccount("Rafi")));
        // Opens the add-course form once for both courses.
        settings.findViewById(R.id.add_course_btn).performClick();
        addCourse(settings, "Physics", 14, 30, 1, 3);
        // 14:30 is shown in 12-hour form as 2:30 PM; likewise 0:05 later shows as 12:05 AM.
        assertEquals("2:30 PM", text(settings.getWindow().getDecorView(), R.id.class_time));
        addCourse(settings, "Chemistry", 0, 5, 2, 4);
        RecyclerView list = settings.findViewById(R.id.course_recycle);
        settings.findViewById(R.id.cancel_btn).performClick();
        // Inserts run on Room's executor and reach the list through LiveData, so the test waits
        // for both rows instead of checking at once.
        TestBackend.waitFor(() -> list.getChildCount() == 2);
        assertEquals("Physics", text(list.getChildAt(0), R.id.course_name));
        // Day positions 1 and 3 give Sunday and Tuesday, joined by " - ".
        assertEquals("Sunday - Tuesday", text(list.getChildAt(0), R.id.course_day));
        assertEquals("12:05 AM", text(list.getChildAt(1), R.id.course_time));

        // Removing the first row leaves only Chemistry, which shows that delete removes the
        // clicked course and not the last one.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        TestBackend.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Chemistry", text(list.getChildAt(0), R.id.course_name));
    }

    @Test
    public void aDonorEditsTheDonorDetails() throws Exception {
        MyDashboardActivity dashboard = TestBackend.logIn(TestBackend.newAccount("Tania"));
        int id = new Helper(dashboard).getSecretId();
        // A synchronous Api call with id, group, phone and location, so the donor exists before
        // the settings screen asks donor_info.
        RetrofitClient.getInstance().getApi().blood_donor_registration(id, "B+", "01812345678", "Uttara").execute();
        SettingsActivity settings = open(dashboard);
        settings.findViewById(R.id.others_btn).performClick();
        // The others page fills its fields from the donor_info reply, so the test waits until
        // phone_edit exists and holds the stored number.
        TestBackend.waitFor(() -> settings.findViewById(R.id.phone_edit) != null
                && text(settings.getWindow().getDecorView(), R.id.phone_edit).equals("01812345678"));
        assertEquals("B+", text(settings.getWindow().getDecorView(), R.id.blood_grp_edit));
        assertEquals("Uttara", text(settings.getWindow().getDecorView(), R.id.location_edit));
        View save = settings.findViewById(R.id.save_others_edit);
        // Save stays hidden until a field changes; typing into location makes it visible.
        assertEquals(View.GONE, save.getVisibility());

        ((EditText) settings.findViewById(R.id.location_edit)).setText("Banani");
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        TestBackend.waitFor(() -> "Successfully updated!".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the donor back from the backend, so the check covers the stored value and not just
        // the edited field.
        DonorInfo donor = RetrofitClient.getInstance().getApi().donor_info(id).execute().body();
        assertEquals("Banani", donor.getM().getLocation());
    }

    @Test
    public void aNonDonorFindsTheDonorDetailsLocked() throws Exception {
        SettingsActivity settings = open(TestBackend.logIn(TestBackend.newAccount("Imran")));
        settings.findViewById(R.id.others_btn).performClick();
        // The locked state follows the backend reply, so the test waits for the toast before
        // checking that others_layout stays hidden.
        TestBackend.waitFor(() -> "Be a donor first to unlock others option!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, settings.findViewById(R.id.others_layout).getVisibility());
    }
}
