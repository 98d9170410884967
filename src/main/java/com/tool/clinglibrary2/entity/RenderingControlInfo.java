package com.tool.clinglibrary2.entity;

/**
 * The renderer's volume (0 to 100) and mute as its last event told.
 */
public class RenderingControlInfo {

    private final int volume;
    private final boolean mute;

    public RenderingControlInfo(int volume, boolean mute) {
        this.volume = volume;
        this.mute = mute;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isMute() {
        return mute;
    }
}
