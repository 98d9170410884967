/*
 * Event whose type is 1 on activity resume and 2 on pause.
 */
package com.dalsatra.common.model;

public class FloatBallEvent{
    public int type;
    public FloatBallEvent(int type){
        this.type = type;
    }
}
