/*
 * Room generates the code: insert and delete write one row each, and getAll_courses gives LiveData
 * that re-runs its query after every change to Course.
 */
package com.prilelor.isuers.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CourseDao {

    @Insert
    void insert(Course course);

    @Delete
    void delete(Course course);

    @Query("SELECT * FROM Course")
    LiveData<List<Course>> getAll_courses();
}
