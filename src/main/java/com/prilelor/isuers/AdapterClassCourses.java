/*
 * Shows stored courses in a RecyclerView and lets each row delete its own course through
 * CourseViewModel. onCreateViewHolder inflates a row, and CourseHolder finds the row's four views
 * once. onBindViewHolder then fills in the name, time and days for a position and sets the delete
 * button to remove that position's Course. The adapter only reads the list it was given and never
 * changes it.
 */
package com.prilelor.isuers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.prilelor.isuers.db.Course;
import com.prilelor.isuers.db.CourseViewModel;

import java.util.List;

public class AdapterClassCourses extends RecyclerView.Adapter<AdapterClassCourses.CourseHolder> {

    /**
     * Kept by reference as passed in; getItemCount treats a null list as zero rows.
     */
    private List<Course> courseList;
    private Context context;
    /**
     * Reassigned on every bind. ViewModelProvider returns the same instance for the same store
     * owner, so every row's delete reaches one view model.
     */
    CourseViewModel courseViewModel;

    public AdapterClassCourses(List<Course> courseList, Context context) {
        this.courseList = courseList;
        this.context = context;
    }

    @NonNull
    @Override
    public CourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_courses, parent, false);
        return new CourseHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseHolder holder, final int position) {

        // Each field is set inside its own try, so a NullPointerException from one, such as a null
        // entry or a missing view, still lets the next fields be set.
        try {
            holder.course_name.setText(courseList.get(position).getCourses());
        }catch (NullPointerException e){}
        try {
            holder.course_time.setText(courseList.get(position).getCourse_time());
        }catch (NullPointerException e){}
        try {
            // Joins the two days with a dash, so Sun and Tue give "Sun - Tue". A null day prints
            // as "null" rather than throwing.
            holder.course_day.setText(courseList.get(position).getDay_one()+" - "+courseList.get(position).getDay_two());
        }catch (NullPointerException e){}

        // The hosting context is expected to be an activity or fragment that owns the view model store
        courseViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(CourseViewModel.class);
        // The listener deletes the Course at the position this row had when it was bound.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courseViewModel.delete(courseList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return courseList == null ? 0 : courseList.size();
    }

    /**
     * Looks up the row's views once, so binding does not search the layout each time.
     */
    public class CourseHolder extends RecyclerView.ViewHolder{
        TextView course_name, course_time, course_day;
        Button delete;
        public CourseHolder(@NonNull View itemView) {
            super(itemView);
            course_name = itemView.findViewById(R.id.course_name);
            course_time = itemView.findViewById(R.id.course_time);
            course_day = itemView.findViewById(R.id.course_day);
            delete = itemView.findViewById(R.id.delete);

        }
    }
}
