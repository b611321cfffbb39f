package com.welmevia.waiterrs.Model;

import android.graphics.drawable.Drawable;

/**
 * One tile of the settings grid: its icon and its title.
 */
public class SettingTitleItem {
    private final Drawable image;
    private final String titleTxt;

    public SettingTitleItem(Drawable image, String titleTxt) {
        this.image = image;
        this.titleTxt = titleTxt;
    }

    public Drawable getImage() {
        return image;
    }

    public String getTitleTxt() {
        return titleTxt;
    }
}
