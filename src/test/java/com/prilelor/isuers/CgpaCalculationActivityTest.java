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

    @Test
    public void eachCreditCountsWithTheGradeOfItsOwnRow() throws Exception {
        MyDashboardActivity dashboard = TestBackend.logIn(TestBackend.newAccount("Mitu"));
        CgpaCalculationActivity cgpa = (CgpaCalculationActivity) TestBackend.open(dashboard, R.id.cgpa_btn);
        cgpa.findViewById(R.id.cgpa_check_btn).performClick();
        cgpa.findViewById(R.id.cgpa_check_btn).performClick();
        LinearLayout rows = cgpa.findViewById(R.id.linear_layout_cgpa);
        String[] credits = {"3", "1"};
        int[] grades = {1, 10}; // A+ (4.00) and F (0.00)
        for (int i = 0; i < 2; i++) {
            LinearLayout row = (LinearLayout) rows.getChildAt(i);
            ((EditText) row.getChildAt(1)).setText(credits[i]);
            ((Spinner) row.getChildAt(2)).setSelection(grades[i]);
        }

        cgpa.findViewById(R.id.result_check_btn).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Hey, Mitu Here's yours CGPA", ((TextView) dialog.findViewById(R.id.name)).getText().toString());
        assertEquals("Total Credit    4", ((TextView) dialog.findViewById(R.id.total_credit)).getText().toString());
        assertEquals("Total Points    : 12.0", ((TextView) dialog.findViewById(R.id.total_point)).getText().toString());
        assertEquals("Final CGPA      3.0", ((TextView) dialog.findViewById(R.id.final_cgpa)).getText().toString());

        dialog.findViewById(R.id.cancel_btn).performClick();
        assertEquals(MyDashboardActivity.class.getName(), shadowOf(cgpa).getNextStartedActivity().getComponent().getClassName());
    }
}
