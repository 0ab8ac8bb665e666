/*
 * Room stores each instance as one row of the Course table, with the field names as column names;
 * the two days and the time are kept as plain text.
 */
package com.prilelor.isuers.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One class of the student's timetable: the course, its time and its two days.
 */
@Entity
public class Course {

    /**
     * autoGenerate makes SQLite pick the key when id is 0, so a Course built by the constructor
     * gets its id on insert; delete later finds the row by this id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String courses;
    private String course_time;
    private String day_one;
    private String day_two;

    public Course(String courses, String course_time, String day_one, String day_two) {
        this.courses = courses;
        this.course_time = course_time;
        this.day_one = day_one;
        this.day_two = day_two;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCourses() {
        return courses;
    }

    public String getCourse_time() {
        return course_time;
    }

    public String getDay_one() {
        return day_one;
    }

    public String getDay_two() {
        return day_two;
    }
}
