package com.dorneno.playerhd.utils_project;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.dorneno.playerhd.R;
import com.dorneno.playerhd.classes.Video;

import java.io.File;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class CommonMethods {
    static SharedPreferences sharedpreferences;

    /**
     * this method sets the selected theme background which is selected by user from settings of app
     */
    public static void setWindowsBackground(Activity activity) {
        // Any failure, such as no mainview in the layout or a stored value that is not a drawable,
        // is ignored and the current background stays. With no stored theme, themeone is used.
        try {
            sharedpreferences = activity.getSharedPreferences(AppConstants.SHAREDPREF, Context.MODE_PRIVATE);
            activity.findViewById(R.id.mainview).setBackgroundResource(sharedpreferences.getInt(AppConstants.THEMESELECT, R.drawable.themeone));
        } catch (Exception e) {
        }
    }

    /**
     * this methhod shows simple progress dialog
     */
    public static void showProgressDialog(Activity activity) {
        // Only one dialog reference is kept. Showing a second dialog replaces it, so
        // hideProgressDialog can then dismiss only the latest one.
        GlobalVar.pdialog = new ProgressDialog(activity);
        GlobalVar.pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        GlobalVar.pdialog.setMessage("Loading...");
        GlobalVar.pdialog.setCancelable(true);
        GlobalVar.pdialog.show();
    }

    /**
     * useful when you need to dismi dialog or use on onActivityResult or
     * onDestroy();
     */
    public static void hideProgressDialog(Activity activity) {
        // The null check lets this be called before any dialog was shown.
        if (GlobalVar.pdialog != null && GlobalVar.pdialog.isShowing()) {
            GlobalVar.pdialog.dismiss();
        }
    }


    /**
     * this method will return milliseconds duration of video
     *
     * @param activity
     * @param file     file object of video
     * @return
     */
    public static String getMediaFileDuration(Activity activity, File file) {
        // Returns null when the source cannot be opened. Otherwise returns the duration in
        // milliseconds as text, which can also be null if the file has no duration tag.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(activity, Uri.fromFile(file));
        } catch (RuntimeException e) {
            return null;
        }
        String Duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        return Duration;
    }

    /**
     * this method will return string of videos resolution like 800*600 etc
     *
     * @param file file object of video
     * @return
     */
    public static String getFileResolution(File file) {
        // Size is taken from a decoded frame, not from metadata, e.g. "1280*720". Returns "" if
        // the file cannot be opened or has no frame.
        MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
        try {
            mRetriever.setDataSource(file.getAbsolutePath());
        } catch (RuntimeException e) {
            return "";
        }
        Bitmap bitmap = mRetriever.getFrameAtTime();
        if (bitmap == null)
            return "";
        int videoWidth = bitmap.getWidth();
        int videoHeight = bitmap.getHeight();
        return videoWidth + "*" + videoHeight;
    }

    /**
     * while some data change you need to refresh its videos Hashlist data globally
     *
     * @param selectedExternalDir dir whose data is refreshed
     * @param isMainActivity      if not main activity then only single dir will be refreshed
     */
    public static void refreshData(String selectedExternalDir, boolean isMainActivity) {
        // The order matters. The map is rebuilt first, then filtered to video files, then
        // flattened into filearray, so filearray only holds files that passed the filter.
        GlobalVar.selectedDirectory = selectedExternalDir;
        if (isMainActivity)
            setGlobalHashList_OfFolder(GlobalVar.selectedDirectory);
        else
            setGlobalHashList_OfOnlySelectedFolder(selectedExternalDir);
        GlobalVar.hashList = excludeFolderWithNoVideo(GlobalVar.hashList);//now exclude that folder which has no videos
        GlobalVar.filearray = getAllFromFolder(GlobalVar.hashList);//now get all files from folder
    }

    /**
     * it will get the base point of the external sdcard or internal sdcard
     * @return
     */
    public static String getTargetExternalDir() {
        String parentExternalDir = "";
        // The leading "/" makes the first split element empty, so the loop starts at 1.
        // "/storage/emulated/0" gives ["", "storage", "emulated", "0"] and is rebuilt as
        // "/storage/emulated/0".
        String[] dir = Environment.getExternalStorageDirectory().toString().split("/");
        for (int i = 1; i < dir.length; i++) {
            parentExternalDir = parentExternalDir + "/" + dir[i];
        }
        return parentExternalDir;
    }

    /**
     * this will give a readable size of video in Kb, Mb or Gb
     * @param length file size in bytes
     * @return
     */
    public static String getSizeFile(long length) {
        // Uses 1024-based units with two decimals. 512 gives "0.50 Kb", 1536 gives "1.50 Kb" and
        // 5242880 gives "5.00 Mb". Sizes of 1024^4 bytes or more return "".
        DecimalFormat df = new DecimalFormat("0.00");
        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;
        // Format file size
        String size = "";
        if (length < sizeMb)
            size = df.format(length / sizeKb) + " Kb";
        else if (length < sizeGb)
            size = df.format(length / sizeMb) + " Mb";
        else if (length < sizeTerra)
            size = df.format(length / sizeGb) + " Gb";
        return size;
    }

    /**
     * By this method we can get extension of the file .mp4, .flv etc
     * @param fileName file name string
     * @return
     */
    public static String getFileExt(String fileName) {
        // Takes everything after the last dot, so "movie.mp4" gives "mp4". With no dot,
        // lastIndexOf is -1 and the whole string comes back. A dot only in a folder name gives a
        // slash-containing result, e.g. "/a.b/file" gives "b/file".
        return fileName.substring((fileName.lastIndexOf(".") + 1), fileName.length());
    }

    /**
     * this will fetch file name using given path
     * @param f file in absolute device pathed
     * @return
     */
    public static String getName(File f) {
        String name;
        // For directories the name is cut from the absolute path after the last "/".
        if (f.isDirectory()) {
            String Filepath = f.getAbsolutePath();
            name = Filepath.substring(Filepath.lastIndexOf("/") + 1, Filepath.length());
        } else {
            name = f.getName();
        }
        return name;
    }


    /**
     * This fn will return a thumbnail bitmap of the video
     * @param filePath
     * @return bitmaps
     */
    public static Bitmap bitmapSet(String filePath) {
        return ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
    }

    /**
     * it will fetch all videos of the selected folder only not all nested folders
     * @param path folder absolute path
     */
    public static void setGlobalHashList_OfOnlySelectedFolder(String path) {
        // Only direct children are listed, with no recursion and no video filter here. If
        // listFiles returns null (not a directory or unreadable), the folder gets an empty list.
        ArrayList<String> dataarray = new ArrayList<>();
        File f = new File(path);
        File[] files = f.listFiles();
        if (files != null) {
            for (File inFile : files) {
                if (inFile.isFile())
                    dataarray.add(inFile.getAbsolutePath());//all files added in arrays which were file not directory
            }
        }
        // After clearing, the map holds exactly this one folder.
        GlobalVar.hashList.clear();//now clear from previous data

        GlobalVar.hashList.put(path, dataarray);
    }

    /**
     * it will fetch all videos of the searched dir any as well as nested dir
     * @param path folder absolute path
     */
    public static void setGlobalHashList_OfFolder(String path) {
        // Every directory visited gets its own key, even one with no files;
        // excludeFolderWithNoVideo drops those later. The map is not cleared here, so existing
        // keys stay unless overwritten.
        ArrayList<String> dataarray = new ArrayList<String>();

        File f = new File(path);
        File[] files = f.listFiles();

        if (files != null) {
            for (File inFile : files) {
                if (inFile.isDirectory()) {

                    // Subfolders are stored before this folder's own put at the end.
                    setGlobalHashList_OfFolder(inFile.getAbsolutePath());
                } else {
                    if (inFile.isFile())
                        dataarray.add(inFile.getAbsolutePath());//all files added in arrays which were file not directory

                }
            }
        }
        GlobalVar.hashList.put(path, dataarray);
    }

    /**
     * this will give a list of all files from a hashmap of string and array combine
     * @param hashMap  string string array hashmap
     * @return
     */
    public static ArrayList<File> getAllFromFolder(HashMap<String, ArrayList<String>> hashMap) {
        // Files come out in HashMap key order, not in folder or scan order.
        ArrayList<String> keyslist = new ArrayList<String>(hashMap.keySet());
        ArrayList<String> arrayTempList = new ArrayList<>();//random variable to get all files
        ArrayList<File> arrayReturnList = new ArrayList<>();
        for (int i = 0; i < hashMap.size(); i++) {
            arrayTempList.addAll(hashMap.get(keyslist.get(i)));
        }
        for (int i = 0; i < arrayTempList.size(); i++) {
            arrayReturnList.add(new File(arrayTempList.get(i)));
        }
        return arrayReturnList;
    }

    /**
     * it will convert string array to file array
     * @param arrayList String array list
     * @return
     */
    public static ArrayList<File> toFileArray(ArrayList<String> arrayList) {
        ArrayList<File> fileArrayList = new ArrayList<File>();
        for (int i = 0; i < arrayList.size(); i++)
            fileArrayList.add(new File(arrayList.get(i)));
        return fileArrayList;
    }


    /**
     * it will convert File array list to String array list
     * @param arrayList File aray list
     * @return
     */
    public static ArrayList<String> toStringArray(ArrayList<File> arrayList) {
        ArrayList<String> stringArrayList = new ArrayList<String>();
        for (int i = 0; i < arrayList.size(); i++)
            stringArrayList.add(arrayList.get(i).getAbsolutePath());
        return stringArrayList;
    }

    /**
     * its a hashmap keys type directory and values its children array
     * so,we need to exclude folders that dont contain videos
     * non-video files are removed and folders left without any video are excluded from hashmap
     * @param temphash string array hashmap
     * @return
     */
    public static HashMap<String, ArrayList<String>> excludeFolderWithNoVideo(HashMap<String, ArrayList<String>> temphash) {
        ArrayList<String> keyslist = new ArrayList<String>(temphash.keySet());
        for (int temp = 0; temp < keyslist.size(); temp++) {
            ArrayList<String> dataarray = temphash.get(keyslist.get(temp));
            // Removing at i shifts the next item into i, so i is stepped back to check it too. Any
            // exception for an item is ignored and that item is kept.
            for (int i = 0; i < dataarray.size(); i++) {
                try {
                    if (i < dataarray.size()) {
                        String item = dataarray.get(i);
                        boolean check = isVideoFile(item);//if return true donot delete it in folder because its video
                        if (!check) {//not a video so delete from array or list
                            dataarray.remove(i);
                            i--;
                        }

                    }
                } catch (Exception e) {
                }
            }
            // Empty folders are removed from the map passed in, which is changed in place and also
            // returned. The key list is stepped back for the same shift reason as the inner loop.
            if (dataarray.size() == 0) {
                temphash.remove(keyslist.get(temp));
                keyslist.remove(temp);
                temp--;
            }
        }
        return temphash;
    }

    /**
     * Check file is video file by its extension (.flv) or its guessed mime type
     * @param filePath file path name
     * @return
     */
    public static boolean isVideoFile(String filePath) {
        // Only the file name is checked, never the content. The "flv" test is case-sensitive, so
        // "FLV" passes only if the guessed type starts with "video".
        String type = URLConnection.guessContentTypeFromName(filePath);
        boolean isVideoFile = (getFileExt(filePath).equals(AppConstants.FLV) || (type != null && type.startsWith("video")));
        return isVideoFile;
    }

    /**
     * we can get the list of particular file name search, related to selectionargs
     * @param activity caller activity
     * @param selection file name which want to search in device all storage
     * @param selectionargs
     * @return
     */
    public static Cursor getQueryCursor(Activity activity, String selection, String[] selectionargs) {
        Uri dirPath = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // A null projection returns all columns. The result can be null, and the caller owns the
        // cursor and must close it.
        Cursor query =
                activity.getContentResolver().query(dirPath, null, selection, selectionargs,
                        null);
        return query;
    }

    /**
     * this will return media id of a file
     * @param activity caller
     * @param file file
     * @return
     */
    public static int getQueryCursor_ID(Activity activity, File file) {
        int media_id = 0;
        // Matches the _data column against the exact absolute path. Returns 0 when the cursor is
        // null or no row matches.
        Cursor cursor = getQueryCursor(activity, "_data=? ", new String[]{file
                .getAbsolutePath()});
        if (cursor != null && cursor.moveToFirst())
            media_id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        return media_id;
    }

    /**
     * this method actually put file values to video class object 
     * because inside video we used many parameters 
     * @param   (activity)caller class
     * @param (file) 
     * @return
     */
    public static Video getVideoClass(Activity activity, File file) {
        // This is costly per file, since it opens the file twice with MediaMetadataRetriever and
        // decodes a frame. The duration may be null.
        Video video = new Video(file.getAbsolutePath());
        video.setTitle(getName(file));
        video.setExtention(getFileExt(file.getAbsolutePath()));
        video.setResolution(getFileResolution(file));
        video.setSize(getSizeFile(file.length()));
        video.setDuration(getMediaFileDuration(activity, file));
        return video;
    }

    /**
     * you can implement while list of videos will equal then repeat ads in lists
     * ads should be enabled
     * in this fn , ads load in list format add interval in videos list
     * @param activity the activity or caller who is inflated
     * @param listLength length of the list of videos
     * @return
     */
    public static ArrayList<NativeExpressAdView> loadads(final Activity activity,
                                                         int listLength) {
        // For 30 items, extracountadd = 2 and (30 + 2) / 12 = 2, so the loop makes 3 ads. An empty
        // list still gives 1 ad. The extra count covers the list growing as ads are inserted.
        int extracountadd = listLength / AppConstants.ADD_REPEAT_COUNT;
        ArrayList<NativeExpressAdView> adViewlist = new ArrayList<>();
        for (int i = 0; i <= (listLength + extracountadd) / AppConstants
                .ADD_REPEAT_COUNT; i++) {
            final NativeExpressAdView newad = new NativeExpressAdView(activity);
            newad.setAdUnitId(activity.getString(R.string.admob_native));
            newad.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            newad.setAdSize((new AdSize(320, 80)));
            AdRequest adRequest = new AdRequest.Builder().build();
            newad.loadAd(adRequest);
            // The view stays GONE, taking no space in the list, until onAdLoaded makes it visible.
            // An ad that never loads stays hidden.
            newad.setVisibility(View.GONE);
            newad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    newad.setVisibility(View.VISIBLE);
                }
            });
            adViewlist.add(newad);
        }
        return adViewlist;
    }

    /**
     * this will return intersitial ad used for Admob
     * @param activity caller activity who wants intersitial ad to pop
     * @return
     */
    public static InterstitialAd loadInterstitialAdmob(Activity activity) {
        // Create the interstitial.
        final InterstitialAd mInterstitialAd = new InterstitialAd(activity);
        // Loading starts at once. Callers should check isLoaded() before show().
        mInterstitialAd.setAdUnitId(activity.getString(R.string.admob_intersitials));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        return mInterstitialAd;
    }
}
