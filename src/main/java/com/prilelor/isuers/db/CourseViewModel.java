/*
 * Wraps the course DAO for the UI: reads come through one LiveData made per view model, while
 * inserts and deletes go to Room's query executor, because Room refuses database access on the
 * main thread by default.
 */
package com.prilelor.isuers.db;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * The stored courses for the settings page; writes run off the main thread.
 */
public class CourseViewModel extends AndroidViewModel {

    private CourseDao courseDao;
    private Executor executor;
    private LiveData<List<Course>> all_courses;

    public CourseViewModel(@NonNull Application application) {
        super(application);
        CourseDatabase database = CourseDatabase.getInstance(application);
        courseDao = database.courseDao();
        executor = database.getQueryExecutor();
        // Queried once here and returned on every getAll_courses call, so all observers share one
        // LiveData, which updates after each insert or delete.
        all_courses = courseDao.getAll_courses();
    }

    public LiveData<List<Course>> getAll_courses() {
        return all_courses;
    }

    /**
     * Returns at once; observers see the new row only after the background insert finishes and the
     * LiveData query runs again.
     */
    public void insert(final Course course) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                courseDao.insert(course);
            }
        });
    }

    /**
     * The course must carry the id Room gave it, because delete matches the row by primary key.
     */
    public void delete(final Course course) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                courseDao.delete(course);
            }
        });
    }
}
