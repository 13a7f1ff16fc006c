package com.IxneNix.PlayerUtils;

public class Utilities {

    /**
     * Turns the seek bar's progress (0-100) into the position in ms it stands for in a track of
     * the given duration.
     */
    public int getProgressPercentage(int progress, int duration) {
        return (int) ((long) progress * duration / 100);
    }
}
