/*
 * Plain holder of the user's id, nickname and avatar link; each field starts null and is filled
 * through its setter.
 */
package com.dalsatra.common.model;

/**
 * The logged-in user as the user center returns it.
 */
public class UserInfoBean {

    private String userId;
    private String nickName;
    private String avatarUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
