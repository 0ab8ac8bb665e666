/*
 * Opens the blood donation, CGPA and settings screens from three buttons, and before wiring them
 * may rewrite the local SQLite table that Helper reads. The write happens only when the launching
 * intent carries session 1. The table is emptied first, so it ends with exactly one student, whose
 * secret_id, dept and batch came in the intent.
 */
package com.prilelor.isuers;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The student's home screen. Started from log in or sign up (session 1) it keeps the student in
 * the table StudentBasicInfo that Helper reads; started from a remembered login it keeps the row
 * it has.
 */
public class MyDashboardActivity extends AppCompatActivity {

    private Button blood_donation_btn, cgpa_btn, settings_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dashboard);

        Intent intent = getIntent();
        // getIntExtra falls back to 0, so a launch without the session extra skips the write
        // entirely.
        if (intent.getIntExtra("session", 0) == 1) {
            // Helper reads the columns by index: 1 secret_id, 2 dept, 3 batch.
            SQLiteDatabase sq = openOrCreateDatabase("SQLite", MODE_PRIVATE, null);
            sq.execSQL("CREATE TABLE IF NOT EXISTS StudentBasicInfo(id INTEGER PRIMARY KEY, secret_id INTEGER, dept VARCHAR, batch VARCHAR)");
            // Emptying before the insert leaves exactly one row, so a second login replaces the
            // first student instead of adding beside them.
            sq.execSQL("DELETE FROM StudentBasicInfo");
            // Bound arguments keep the intent's text out of the SQL string, and id is left out so
            // SQLite assigns it; a missing secret_id extra is stored as 0.
            sq.execSQL("INSERT INTO StudentBasicInfo(secret_id, dept, batch) VALUES(?, ?, ?)",
                    new Object[]{intent.getIntExtra("secret_id", 0), intent.getStringExtra("dept"), intent.getStringExtra("batch")});
            sq.close();
        }

        blood_donation_btn = findViewById(R.id.blood_donation_btn);
        cgpa_btn = findViewById(R.id.cgpa_btn);
        settings_btn = findViewById(R.id.settings_btn);

        // None of the three listeners finishes this activity, so Back from any opened screen
        // returns here.
        blood_donation_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), BloodDonationActivity.class));
            }
        });
        cgpa_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), CgpaCalculationActivity.class));
            }
        });
        settings_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
            }
        });
    }
}
