/*
 * Keeps saved URL strings in one SQLite table with an integer id and a linkaddress text column.
 * onCreate builds the table on first open, and onUpgrade drops and rebuilds it when the version
 * passed to the superclass rises. Each method opens the database on demand through
 * getWritableDatabase or getReadableDatabase. Rows are then added, changed by id, removed by exact
 * URL, or read back as a cursor, a count or a list.
 */
package com.dorneno.playerhd.utils_project;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DBHelper extends SQLiteOpenHelper {

    private HashMap hp;

    public DBHelper(Context context) {
        // Version 1; raising this number runs onUpgrade on existing installs.
        super(context, AppConstants.SQLITE_DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An integer primary key is the SQLite rowid alias, so insertUrl gets ids assigned without
        // giving one.
        db.execSQL(
                "create table "+AppConstants.TABLE_NAME+"(id integer primary key,linkaddress text)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table deletes every saved URL before it is rebuilt.
        db.execSQL("DROP TABLE IF EXISTS "+AppConstants.TABLE_NAME);
        onCreate(db);
    }

    public boolean insertUrl (String url) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(AppConstants.LINK_ADDRESS_URLS, url);
        db.insert(AppConstants.TABLE_NAME, null, contentValues);
        return true;
    }

    public Cursor getData(int id){
        SQLiteDatabase db = this.getReadableDatabase();
        // The cursor comes back before its first row; the caller must move it and close it.
        Cursor res =  db.rawQuery( "select * from "+AppConstants.TABLE_NAME+" where id="+id+"", null );
        return res;
    }

    public int numberOfRows(){
        SQLiteDatabase db = this.getReadableDatabase();
        // queryNumEntries returns a long, cut down to int here.
        int numRows = (int)DatabaseUtils.queryNumEntries(db, AppConstants.TABLE_NAME);
        return numRows;
    }

    public boolean updateUrl (Integer id, String url){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(AppConstants.LINK_ADDRESS_URLS, url);
        db.update(AppConstants.TABLE_NAME, contentValues, "id = ? ", new String[] { Integer.toString(id) } );
        return true;
    }

    public Integer deleteUrl (String url){
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches the whole string exactly, so duplicate URLs are all removed; returns the number
        // of rows deleted.
        return db.delete(AppConstants.TABLE_NAME,
                "linkaddress = ? ", 
                new String[] { url });
    }

    public ArrayList<String> getAllUrls(){
        ArrayList<String> array_list = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from "+AppConstants.TABLE_NAME, null );
        // On an empty table the cursor is already after the last row, so the loop is skipped and
        // an empty list comes back.
        res.moveToFirst();

        while(res.isAfterLast() == false){
            array_list.add(res.getString(res.getColumnIndex(AppConstants.LINK_ADDRESS_URLS)));
            res.moveToNext();
        }
        return array_list;
    }
}
