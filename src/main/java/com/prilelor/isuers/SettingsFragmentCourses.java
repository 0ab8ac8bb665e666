/*
 * Lets the user keep a list of class courses, with a form for a course name, a time and up to two
 * class days above a list of the stored courses. On creation it reads the user id from the host
 * activity, wires the button listeners and observes the CourseViewModel course list, so the
 * RecyclerView gets a new adapter each time that list changes. The time is chosen in a dialog and
 * written as 12-hour text into the time view. Saving reads the views straight into a new Course
 * that goes to the view model's insert, and the add and cancel buttons show and hide the form.
 */
package com.prilelor.isuers;

import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilelor.isuers.db.Course;
import com.prilelor.isuers.db.CourseViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SettingsFragmentCourses extends Fragment {
    View view;
    private Button add_course_btn;
    private Button cancel_btn;
    private TextView course_time;
    private Spinner class_day1;
    private Spinner class_day2;
    private List<String> categories;
    private EditText course_name;
    private Button save_btn;
    /**
     * Holds the last time text built by the picker dialog; the same text is put in course_time,
     * and save reads course_time, not this field.
     */
    private String final_time;
    private RecyclerView course_recycle;
    CourseViewModel courseViewModel;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private int id;
    private boolean donate;
    LinearLayout add_layout;
    LinearLayout recycle_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings_courses, container, false);
        // The host must be SettingsActivity. The cast throws ClassCastException under any other
        // activity, and the user id is read from it.
        final SettingsActivity activity = (SettingsActivity) getActivity();
        id = activity.id;
        course_time = view.findViewById(R.id.class_time);
        class_day1 = view.findViewById(R.id.class_day1);
        class_day2 = view.findViewById(R.id.class_day2);
        course_name = view.findViewById(R.id.course_name);
        save_btn = view.findViewById(R.id.save_btn);
        add_course_btn = view.findViewById(R.id.add_course_btn);
        cancel_btn = view.findViewById(R.id.cancel_btn);
        add_layout = view.findViewById(R.id.add_layout);
        recycle_layout = view.findViewById(R.id.recycle_layout);
        course_recycle = view.findViewById(R.id.course_recycle);
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
        // configuration changes but is not shared with the activity or other fragments.
        courseViewModel = new ViewModelProvider(this).get(CourseViewModel.class);
        // The form starts hidden so only the course list shows until the add button is tapped.
        add_layout.setVisibility(View.GONE);

        // A LinearLayoutManager with no orientation given lays the courses out as a vertical list.
        layoutManager = new LinearLayoutManager(activity);
        course_recycle.setLayoutManager(layoutManager);
        add_course_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add_layout.setVisibility(View.VISIBLE);
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add_layout.setVisibility(View.GONE);
            }
        });
        course_time.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog is not cancelable, so only the take-time button closes it; each tap
                // on the time view inflates and shows a fresh dialog.
                final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity,R.style.AppTheme));
                builder.setCancelable(false);
                View view_dialog = getLayoutInflater().inflate(R.layout.time_builder,null);
                builder.setView(view_dialog);
                TimePicker time_clock = view_dialog.findViewById(R.id.time_clock);
                Button button = view_dialog.findViewById(R.id.take_time_btn);
                final AlertDialog dialog = builder.create();
                dialog.show();
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        String final_type;
                        int hour;
                        int minute;
                        // TimePicker.getHour and getMinute exist only from API 23 (M); older
                        // releases need the deprecated getCurrentHour and getCurrentMinute, which
                        // return the same 0 to 23 hour.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
                            hour = time_clock.getHour();
                            minute = time_clock.getMinute();
                        }
                        else{
                            hour = time_clock.getCurrentHour();
                            minute = time_clock.getCurrentMinute();
                        }
                        // convert 24-hour picker value to 12-hour clock
                        if(hour >= 12){
                            final_type = "PM";
                            if(hour > 12){
                                hour -= 12;
                            }
                        }
                        else {
                            final_type = "AM";
                            if(hour == 0){
                                hour = 12;
                            }
                        }
                        Date date = new Date();
                        String time_datatype = new SimpleDateFormat("hh:mm aa").format(date);
                        // Worked cases: hour 0 becomes 12 AM, hour 12 stays 12 PM, and hour 13
                        // with minute 5 gives "1:05 PM", because minutes below 10 get a leading
                        // zero while hours are never padded.
                        final_time = hour+":"+(minute < 10 ? "0" : "")+minute+" "+final_type;
                        course_time.setText(final_time);
                        dialog.dismiss();
                    }
                });
            }
        });

        // Position 0 holds a prompt, not a day; save treats position 0 as no day chosen, so the
        // prompt must stay first.
        categories = new ArrayList<String>();
        categories.add("Select Class day");
        categories.add("Sunday");
        categories.add("Monday");
        categories.add("Tuesday");
        categories.add("Wednesday");
        categories.add("Thursday");
        categories.add("Saturday");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Both spinners share one adapter and therefore the same list, and each keeps its own
        // selection.
        class_day1.setAdapter(dataAdapter);
        class_day2.setAdapter(dataAdapter);


        // The fragment's view is the lifecycle owner here, so the observer goes with the view.
        // Every change to the stored courses builds a new AdapterClassCourses instead of updating
        // the old one.
        courseViewModel.getAll_courses().observe(getViewLifecycleOwner(), new Observer<List<Course>>() {
            @Override
            public void onChanged(List<Course> courses) {
                try{
                    // The list area is shown again on every update, so a later good list undoes an
                    // earlier hide from the catch below.
                    recycle_layout.setVisibility(View.VISIBLE);
                    // Each change hands AdapterClassCourses the whole new list together with the
                    // activity, and nothing from the old adapter carries over.
                    adapter = new AdapterClassCourses(courses,activity);
                    course_recycle.setAdapter(adapter);
                }
                catch (NullPointerException ex){
                    recycle_layout.setVisibility(View.GONE);
                }
            }
        });



        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores what the views show: the time text, or its initial text if nothing was
                // picked, and each spinner's selected label, or no day while its prompt is selected.
                // The form stays open after saving.
                String day_one = class_day1.getSelectedItemPosition() == 0 ? "" : class_day1.getSelectedItem().toString();
                String day_two = class_day2.getSelectedItemPosition() == 0 ? "" : class_day2.getSelectedItem().toString();
                Course course = new Course(course_name.getText().toString(),course_time.getText().toString(),day_one,day_two);
                // Nothing here checks for an empty name or a time left unpicked, and each tap
                // inserts another Course, so tapping twice stores two entries.
                courseViewModel.insert(course);
            }
        });
        return view;
    }
}
