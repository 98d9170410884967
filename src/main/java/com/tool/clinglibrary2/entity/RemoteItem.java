/*
 * Fixed details of a web link to cast, plus a changeable url and a list of further links;
 * ControlManager turns it into DIDL-Lite metadata.
 */
package com.tool.clinglibrary2.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A link from the web to cast, with the other links collected with it.
 */
public class RemoteItem {

    private final String title;
    private final String id;
    private final String creator;
    /**
     * Written into the cast metadata only when above 0.
     */
    private final long size;
    private final String duration;
    private final String resolution;
    private String url;
    /**
     * Never null: it starts empty and setUrlLists turns a null list into an empty one, so callers
     * can iterate without a check.
     */
    private List<String> urlLists = new ArrayList<>();

    public RemoteItem(String title, String id, String creator, long size, String duration, String resolution, String url) {
        this.title = title;
        this.id = id;
        this.creator = creator;
        this.size = size;
        this.duration = duration;
        this.resolution = resolution;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getCreator() {
        return creator;
    }

    public long getSize() {
        return size;
    }

    public String getDuration() {
        return duration;
    }

    public String getResolution() {
        return resolution;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getUrlLists() {
        return urlLists;
    }

    public void setUrlLists(List<String> urlLists) {
        this.urlLists = urlLists == null ? new ArrayList<String>() : urlLists;
    }
}
