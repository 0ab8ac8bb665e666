/*
 * Holds the Course table and hands out its DAO from a single database named course_database.
 */
package com.prilelor.isuers.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's one Room database, shared by every CourseViewModel.
 */
@Database(entities = {Course.class}, version = 1, exportSchema = false)
public abstract class CourseDatabase extends RoomDatabase {

    private static CourseDatabase instance;

    public abstract CourseDao courseDao();

    // synchronized stops two threads from building two databases, and the application context is
    // kept so the static instance holds no activity.
    public static synchronized CourseDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), CourseDatabase.class, "course_database").build();
        }
        return instance;
    }
}
