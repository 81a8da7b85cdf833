/*
 * Callback contract for passing an ad position from an adapter.
 */
package com.zenvotra.hdvideoplayerplayer.interfaces;

public interface RecycleViewAdapterListner {
    /**
     * Receives the position at which an ad is to be loaded.
     */
    void OnloadAds_Responce(int adPosition);
}
