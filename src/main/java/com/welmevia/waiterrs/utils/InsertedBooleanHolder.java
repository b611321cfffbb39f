/*
 * Mutable boolean box, false until set, that lets code sharing one instance report an insert
 * outcome.
 */
package com.welmevia.waiterrs.utils;

public class InsertedBooleanHolder {

    private boolean isInserted = false ;

    public boolean isInserted() {
        return isInserted;
    }

    public void setInserted(boolean inserted) {
        isInserted = inserted;
    }
}
