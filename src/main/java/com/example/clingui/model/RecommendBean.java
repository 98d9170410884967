package com.example.clingui.model;

/**
 * A recommended site as the recommendation server sends it (name, url, imgUrl); add marks a site
 * the user follows.
 */
public class RecommendBean {
    private String name;
    private String url;
    private String imgUrl;
    private boolean add;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
