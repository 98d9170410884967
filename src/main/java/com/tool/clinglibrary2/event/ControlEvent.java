package com.tool.clinglibrary2.event;

import com.tool.clinglibrary2.entity.AVTransportInfo;
import com.tool.clinglibrary2.entity.RenderingControlInfo;

/**
 * An event of the current renderer: either its transport or its rendering control changed, the
 * other part is null.
 */
public class ControlEvent {

    private final AVTransportInfo avtInfo;
    private final RenderingControlInfo rcInfo;

    public ControlEvent(AVTransportInfo avtInfo, RenderingControlInfo rcInfo) {
        this.avtInfo = avtInfo;
        this.rcInfo = rcInfo;
    }

    public AVTransportInfo getAvtInfo() {
        return avtInfo;
    }

    public RenderingControlInfo getRcInfo() {
        return rcInfo;
    }
}
