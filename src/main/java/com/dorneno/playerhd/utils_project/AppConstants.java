/*
 * Holds the shared constants: the SQLite database, table and column names used by DBHelper,
 * preference file names and keys, MediaStore column names for video queries, request codes,
 * three-state flag strings and ad spacing.
 */
package com.dorneno.playerhd.utils_project;

import android.provider.MediaStore;

public class AppConstants {
    public static final String SQLITE_DATABASE_NAME="videoplayer.db";
    public static final String TABLE_NAME="urlsaved";
    public static final String CALLEDFROM_LAYOUT="calledfrom";
    public static final String THEMESELECT="themesel";
    /**
     * Selection clause with one "?" placeholder, so one display name must be passed as its
     * selection argument.
     */
    public static final String NameProjection = MediaStore.Video.Media.DISPLAY_NAME + "=?";
    public final static int CUSTOMVIEWTYPE=0;
    public final static int ADVIEWTYPE=1;
    public final static int ADCOUNT_TURN=2;
    public final static String SHAREDPREF="videoplayer";
    /**
     * DBHelper's create statement spells this column as a literal "linkaddress", so the two must
     * stay equal.
     */
    public final static String LINK_ADDRESS_URLS="linkaddress";
    /**
     * Not final, so any caller can replace or change the column list.
     */
    public static String[] PROJECTION = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media
            .DESCRIPTION, MediaStore.Video.Media.ARTIST, MediaStore.Video.Media.CATEGORY, MediaStore.Video.Media.ALBUM,
            MediaStore.Video.Media.RESOLUTION};
    public final static String BRIGHTNESS="BRIGHTNESS";
    public final static String FORWARDBACKWORD="FORWARDBACKWORD";
    public final static String VOLUME="VOLUME";
    /**
     * Selection flags are strings, not booleans, giving three states: "2" none, "1" selected, "0"
     * not selected.
     */
    public final static String ISNOTHING="2";//its nothing selected
    public final static String ISTRUE="1";//its Selected
    public final static String ISFALSE="0";//not selected
    public final static String NOTHING="NOTHING";
    public static final String MAINACTIVITY="AllVideos_Activity";

    public final static String VIDEOCLASS="videoclass";
    public static final int RC_REQUEST = 100;
    public static final int REQUEST_PERMISSION = 1001;
    public static final int REQUESTCODE_FORSUBTITLES_FILES = 10;
    public final static String FLV="flv";
    public static final String TAG = "InAppBilling";
    public static final int MINISCREEN_REQUEST_CODE = 5463;
    /**
     * Mutable static, shared by every reader in the process.
     */
    public static int ORIENTATIONCHANGE=0;
    /**
     * Used by loadads as ad spacing: for 30 videos, 30/12 = 2 extra, and the loop runs i =
     * 0..(30+2)/12 = 2, so 3 ad views.
     */
    public static final int ADD_REPEAT_COUNT = 12;


    //FOR INAPPBILLING
    public static final String ITEM_SKU = "miniscreen_count";//MINISCREEN_COUNT
    public static final String PREF_DATABASE="VideoNeonPlayer";
    public static final String ISPURCHASED="ispurchased";//boolean
}
