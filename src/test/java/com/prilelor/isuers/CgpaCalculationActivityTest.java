/*
 * Checks the CGPA screen's arithmetic and its result dialog. Three rows are added and two are
 * filled, and the result must weigh each credit by the grade of its own row. It must also give the
 * same totals when computed a second time.
 */
package com.prilelor.isuers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CgpaCalculationActivityTest {

    /**
     * Waits for an AlertDialog that is not previous, so a second press returns its own new dialog
     * rather than the one already shown.
     */
    private static Dialog showResult(CgpaCalculationActivity cgpa, Dialog previous) {
        cgpa.findViewById(R.id.result_check_btn).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != previous);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void eachCreditCountsWithTheGradeOfItsOwnRowOnEveryPress() throws Exception {
        MyDashboardActivity dashboard = TestBackend.logIn(TestBackend.newAccount("Mitu"));
        CgpaCalculationActivity cgpa = (CgpaCalculationActivity) TestBackend.open(dashboard, R.id.cgpa_btn);
        for (int i = 0; i < 3; i++) {
            // Each press adds one course row to linear_layout_cgpa.
            cgpa.findViewById(R.id.cgpa_check_btn).performClick();
        }
        LinearLayout rows = cgpa.findViewById(R.id.linear_layout_cgpa);
        String[] credits = {"3", "1"}; // the third row is left blank
        int[] grades = {1, 10}; // A+ (4.00) and F (0.00)
        for (int i = 0; i < 2; i++) {
            // Row children are read by position: child 1 is the credit field and child 2 the grade
            // spinner.
            LinearLayout row = (LinearLayout) rows.getChildAt(i);
            ((EditText) row.getChildAt(1)).setText(credits[i]);
            ((Spinner) row.getChildAt(2)).setSelection(grades[i]);
        }

        // 3 credits at 4.00 give 12.0 points and 1 credit at 0.00 gives 0, so 4 credits and 12.0 /
        // 4 = 3.0; the blank third row adds nothing.
        Dialog dialog = showResult(cgpa, null);
        // The greeting uses the name given at sign-up.
        assertEquals("Hey, Mitu Here's yours CGPA", text(dialog, R.id.name));
        assertEquals("Total Credit    4", text(dialog, R.id.total_credit));
        assertEquals("Total Points    : 12.0", text(dialog, R.id.total_point));
        assertEquals("Final CGPA      3.0", text(dialog, R.id.final_cgpa));

        // Cancel starts the dashboard; pressing again on the same screen must still give 4 and
        // 3.0, so a second press does not add onto the first totals.
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertEquals(MyDashboardActivity.class.getName(), shadowOf(cgpa).getNextStartedActivity().getComponent().getClassName());
        Dialog again = showResult(cgpa, dialog);
        assertEquals("Total Credit    4", text(again, R.id.total_credit));
        assertEquals("Final CGPA      3.0", text(again, R.id.final_cgpa));
    }
}
