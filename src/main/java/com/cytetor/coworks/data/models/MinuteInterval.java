package com.cytetor.coworks.data.models;

import java.io.Serializable;

/**
 * A span of the day in minutes since midnight, from start to end.
 */
public class MinuteInterval implements Serializable {
    int startTimeInMinutes;
    int endTimeInMinutes;

    public MinuteInterval(int startTimeInMinutes, int endTimeInMinutes) {
        this.startTimeInMinutes = startTimeInMinutes;
        this.endTimeInMinutes = endTimeInMinutes;
    }

    public int getStartTimeInMinutes() {
        return startTimeInMinutes;
    }

    public int getEndTimeInMinutes() {
        return endTimeInMinutes;
    }
}
