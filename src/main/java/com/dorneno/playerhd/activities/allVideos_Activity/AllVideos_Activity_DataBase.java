/*
 * Drives the online streaming dialog: it lists URLs stored through DBHelper, plays a tapped or
 * typed URL in VideoPlayerActivity, can save the typed URL before playing, and deletes a
 * long-pressed entry. The caller sets the dialog's layout, builds this object and calls
 * initiate_dialoglistivew, which loads the list and then calls setting_listners to attach every
 * handler and show the dialog. The listeners share state: deletelistitem flips the play button
 * between playing and deleting, and savelink holds the URL to store.
 */
package com.dorneno.playerhd.activities.allVideos_Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.Toast;

import com.dorneno.playerhd.R;
import com.dorneno.playerhd.activities.videoPlayerActivity.VideoPlayerActivity;
import com.dorneno.playerhd.classes.Video;
import com.dorneno.playerhd.utils_project.DBHelper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AllVideos_Activity_DataBase {
    Activity activity;
    Dialog dialog;

    DBHelper mydb;
    ArrayList array_list;
    ArrayAdapter arrayAdapter;
    private ListView listView;
    /**
     * Intent extra keys used by startvideourl to pass the caller tag and the Video object.
     */
    private static final String VIDEOCLASS = "videoclass";
    public static final String CALLEDFROM_LAYOUT = "calledfrom";
    /**
     * An empty value means nothing will be saved on the next play press.
     */
    String savelink = "";
    // position selected for deletion, -1 when not in delete mode
    int deletelistitem = -1;


    /**
     * Only stores references; the dialog must already hold the layout, because every later lookup
     * of list, buttons, switch and text field goes through it.
     */
    public  AllVideos_Activity_DataBase(Activity activity,Dialog dialog)
    {
        this.activity=activity;
        this.dialog=dialog;
    }

    public void initiate_dialoglistivew() {
        mydb = new DBHelper(activity);

        // Each element's toString is later used as the URL to play or delete, both here and after
        // deletions.
        array_list = mydb.getAllUrls();
        arrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, array_list);

        listView = dialog.findViewById(R.id.listView_urllinks);
        listView.setAdapter(arrayAdapter);

        setting_listners();


    }


    public void setting_listners() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // While an item is selected for deletion, taps are ignored so the selected entry
                // cannot start playing.
                if (deletelistitem == -1) {
                    startvideourl(array_list.get(position).toString());

                }


            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ((Button) dialog.findViewById(R.id.buttonplay)).setText(R.string.Delete);
                dialog.findViewById(R.id.buttoncancel).setVisibility(View.VISIBLE);
                // Records the pressed position; the play button now deletes this entry until
                // cancel or delete resets it to -1.
                deletelistitem = position;
                return false;
            }
        });
        // Cancel restores play mode: hides itself, relabels the button and clears the pending
        // position.
        dialog.findViewById(R.id.buttoncancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.findViewById(R.id.buttoncancel).setVisibility(View.GONE);
                ((Button) dialog.findViewById(R.id.buttonplay)).setText(R.string.Play);
                deletelistitem = -1;
            }
        });


        dialog.findViewById(R.id.buttonplay).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (deletelistitem == -1) {

                    // The text is reread at press time, so edits made after turning the switch on
                    // are what gets saved. Example: switch turned on with "a", text edited to
                    // "ab", press saves "ab".
                    if (((Switch) dialog.findViewById(R.id.switchurl)).isChecked())
                        savelink = ((EditText) dialog.findViewById(R.id.editText_url)).getText().toString();
                    if (!savelink.equals("")) {
                        // The toast appears only when the insert reports success; playback starts
                        // either way.
                        if (mydb.insertUrl(savelink))
                            Toast.makeText(activity, R.string.Done, Toast.LENGTH_SHORT).show();
                    }
                    // The field's text is parsed as a Uri and turned back into a string before
                    // being played.
                    Uri vidUri = Uri.parse(((EditText) dialog.findViewById(R.id.editText_url)).getText().toString());


                    startvideourl(vidUri.toString());


                } else {
                    // Deletes by the entry's text rather than its position, then returns the
                    // dialog to play mode before the reload.
                    mydb.deleteUrl(array_list.get(deletelistitem).toString());
                    dialog.findViewById(R.id.buttoncancel).setVisibility(View.GONE);
                    ((Button) dialog.findViewById(R.id.buttonplay)).setText(R.string.Play);
                    deletelistitem = -1;


                    // reload the list shortly after the deletion
                    Timer myTimer = new Timer();
                    // The TimerTask runs on the Timer's background thread, so the reload is posted
                    // to the UI thread, where list views must be changed.
                    myTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A fresh query and a new adapter replace the old ones, so the
                                    // list and array_list stay in step for later positions.
                                    array_list = mydb.getAllUrls();
                                    arrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, array_list);
                                    listView.setAdapter(arrayAdapter);
                                    arrayAdapter.notifyDataSetChanged();
                                    listView.invalidateViews();
                                }
                            });
                        }},500);
                }

            }
        });


        Switch aSwitch = dialog.findViewById(R.id.switchurl);
        // Turning the switch on captures the current text and relabels the button to save and
        // play; turning it off clears savelink so nothing is stored.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    savelink = ((EditText) dialog.findViewById(R.id.editText_url)).getText().toString();
                    ((Button) dialog.findViewById(R.id.buttonplay)).setText(R.string.SaveandPlay);
                } else {
                    savelink = "";
                    ((Button) dialog.findViewById(R.id.buttonplay)).setText(R.string.Play);
                }
            }
        });

        // The dialog is shown only after all handlers are attached.
        dialog.show();
    }


    /**
     * Wraps the path in a Video, passes it and a caller tag as extras, starts the player through
     * the application context and closes the dialog.
     */
    public void startvideourl(String path) {
        Video video = new Video(path);

        Intent intent = new Intent(activity.getApplicationContext(), VideoPlayerActivity.class);
        intent.putExtra(CALLEDFROM_LAYOUT, "MainActivity_Dialog");
        intent.putExtra(VIDEOCLASS, video);
        activity.startActivity(intent);
        dialog.dismiss();
    }


}
