/*
 * Switches one container between the courses page and the others page, and loads the student's id
 * from Helper so that both pages can read it from this host.
 */
package com.prilelor.isuers;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Hosts the two settings pages, courses and others; both read the student's id from here.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Package-visible so the hosted fragments can read it; it is reloaded on every onCreate.
     */
    int id;
    private Button courses_btn, others_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which may already recreate the fragments.
        id = new Helper(this).getSecretId();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        courses_btn = findViewById(R.id.courses_btn);
        others_btn = findViewById(R.id.others_btn);

        courses_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(new SettingsFragmentCourses());
            }
        });
        others_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(new SettingsFragmentOthers());
            }
        });

        // Only on a first start: after recreation the fragment manager restores the page that was
        // showing, and adding one here would replace it with courses.
        if (savedInstanceState == null) {
            showPage(new SettingsFragmentCourses());
        }
    }

    private void showPage(Fragment page) {
        // replace swaps out whatever page is in settings_container, so one page shows at a time;
        // nothing goes on the back stack, so Back leaves the activity rather than the page.
        getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, page).commit();
    }
}
