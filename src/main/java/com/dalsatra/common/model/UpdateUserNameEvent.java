/*
 * Event carrying an int type; the default 0 is always replaced by the constructor.
 */
package com.dalsatra.common.model;

public class UpdateUserNameEvent{
    public int type = 0;
    public UpdateUserNameEvent(int type){
        this.type = type;
    }
}
