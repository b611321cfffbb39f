/*
 * One callback that receives the int position of a clicked item.
 */
package com.welmevia.waiterrs.ClickListener;

public interface ClickListener {
    void onClick(int position);
}
