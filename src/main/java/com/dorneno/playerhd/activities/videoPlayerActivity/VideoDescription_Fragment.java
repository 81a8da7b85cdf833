package com.dorneno.playerhd.activities.videoPlayerActivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorneno.playerhd.R;

// The details under the player; VideoPlayerActivity finds and fills its TextViews itself
public class VideoDescription_Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_videodescription, container, false);
    }
}
