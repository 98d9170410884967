/*
 * Event carrying a show flag that defaults to true when the no-argument constructor is used.
 */
package com.dalsatra.common.model;

public class RequestAlertWindowEvent {
    boolean isShow = true;
    public RequestAlertWindowEvent(){
    }

    public RequestAlertWindowEvent(boolean isShow){
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
