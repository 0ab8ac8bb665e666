/*
 * Reads the student's saved details from the first row of the StudentBasicInfo table in the app's
 * private SQLite database, and warns with a dialog when the device has no active network. Each
 * getter opens the database, reads one column of the first row, closes the cursor and the
 * database, and returns the value.
 */
package com.prilelor.isuers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

public class Helper {

    Context con;
    SQLiteDatabase sq;
    /**
     * Last values read. A getter returns its field unchanged when the table has no rows, which is
     * 0 or null before any successful read.
     */
    private int sec, batch;
    private String dept;

    public Helper(Context con) {
        this.con = con;
    }

    public int getSecretId() {
        sq = con.openOrCreateDatabase("SQLite",con.MODE_PRIVATE,null);
        Cursor cursor = sq.rawQuery("SELECT * FROM StudentBasicInfo",null);
        if(cursor.moveToFirst()){
            // Column 1 of the first row holds the id, and columns 2 and 3 are read by getDept and
            // getBatch, so all three getters depend on the table's column order.
            sec = cursor.getInt(1);
        }
        cursor.close();
        sq.close();
        return sec;
    }

    public String getDept() {
        sq = con.openOrCreateDatabase("SQLite", con.MODE_PRIVATE, null);
        Cursor cursor = sq.rawQuery("SELECT * FROM StudentBasicInfo", null);
        if (cursor.moveToFirst()) {
            dept = cursor.getString(2);
        }
        cursor.close();
        sq.close();
        return dept;

    }

    public int getBatch() {

        sq = con.openOrCreateDatabase("SQLite", con.MODE_PRIVATE, null);
        Cursor cursor = sq.rawQuery("SELECT * FROM StudentBasicInfo", null);
        if (cursor.moveToFirst()) {
            batch = cursor.getInt(3);
        }
        cursor.close();
        sq.close();
        return batch;
    }

    public void checkInternetConnection() {
        ConnectivityManager cm =
                (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // Only a null active network produces the dialog; Wi-Fi and mobile connections do nothing.
        // The builder uses con, so con must be a context able to show a dialog, and show() returns
        // without waiting for the user.
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                // connected over wifi
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // connected over mobile data
            }
        } else {
            AlertDialog.Builder mBuilder;
            mBuilder = new AlertDialog.Builder(con);
            mBuilder.setIcon(R.drawable.ic_warning);
            mBuilder.setTitle("No Internet Connection");
            mBuilder.setMessage("It looks like your internet connection is off. Please turn it on and try again");
            mBuilder.setPositiveButton("Ok", null);
            mBuilder.show();
        }


    }

}
