/*
 * Holds a duration in whole minutes together with its display text. It is Serializable, and both
 * package-private fields can be changed through setters.
 */
package com.cytetor.coworks.data.models;

import java.io.Serializable;

public class TimePair implements Serializable {
    int timeInMinutes;
    String label;

    public TimePair(int timeInMinutes, String label) {
        this.timeInMinutes = timeInMinutes;
        this.label = label;
    }

    public int getTimeInMinutes() {
        return timeInMinutes;
    }

    public void setTimeInMinutes(int timeInMinutes) {
        this.timeInMinutes = timeInMinutes;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
