/*
 * Holds one video's details as plain strings. The url is fixed at construction and the other
 * fields are filled in later through setters. Being Serializable, a whole Video can be put into a
 * Bundle or an Intent extra.
 */
package com.dorneno.playerhd.classes;

import java.io.Serializable;

public class Video implements Serializable {
    String url;
    String title;
    String extention;
    String size;
    String resolution;
    String duration;

    /**
     * Only the url is required; every other field stays null until its setter is called.
     */
    public Video(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtention() {
        return extention;
    }

    public void setExtention(String extention) {
        this.extention = extention;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
