package com.tool.clinglibrary2.entity;

/**
 * The renderer's transport as its last event told: state (TRANSITIONING, PLAYING, PAUSED_PLAYBACK,
 * STOPPED, ...), media duration and time position, both "HH:mm:ss".
 */
public class AVTransportInfo {

    private final String state;
    private final String mediaDuration;
    private final String timePosition;

    public AVTransportInfo(String state, String mediaDuration, String timePosition) {
        this.state = state;
        this.mediaDuration = mediaDuration;
        this.timePosition = timePosition;
    }

    public String getState() {
        return state;
    }

    public String getMediaDuration() {
        return mediaDuration;
    }

    public String getTimePosition() {
        return timePosition;
    }
}
