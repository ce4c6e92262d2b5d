package com.jaldatra.fitbutler.app.intro;

/**
 * One page of the intro gallery: its image and what it tells.
 */
public class IntroItem {
    public int imageResId;
    public String desc;

    public IntroItem(int imageResId, String desc) {
        this.imageResId = imageResId;
        this.desc = desc;
    }
}
