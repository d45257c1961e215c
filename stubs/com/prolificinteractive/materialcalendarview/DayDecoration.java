// Stand-in addition to material-calendarview 1.4.3 (served) for the decorator fork the app was
// built with, not served: the fork's shouldDecorate returned a reusable result object (whether to
// decorate, plus an int value) where 1.4.3 returns a boolean and has no public result class. The
// app's decorators keep one of these and answer 1.4.3's shouldDecorate with shouldDecorate().
package com.prolificinteractive.materialcalendarview;

public class DayDecoration {
    private boolean decorate;
    private int value = -1;

    public DayDecoration() {
    }

    public void setDecorate(boolean decorate) {
        this.decorate = decorate;
    }

    public boolean shouldDecorate() {
        return decorate;
    }

    /** The int the fork carried with the result (a colour or status; -1 = none). */
    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
