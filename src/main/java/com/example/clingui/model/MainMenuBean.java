package com.example.clingui.model;

/**
 * One entry of the web menu or of the cast history. Id 1 is history, 4 help, 5 add-site and 3 a
 * web page (url, imgUrl); resource is a built-in icon. A time of 0 marks an entry built from a
 * followed site. Stored as JSON by ClingCache.
 */
public class MainMenuBean {
    private int id;
    private String title;
    private String url;
    private String imgUrl;
    private int resource;
    private long time;
    private boolean canDelete;
    private boolean addToMain;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isAddToMain() {
        return addToMain;
    }

    public void setAddToMain(boolean addToMain) {
        this.addToMain = addToMain;
    }
}
