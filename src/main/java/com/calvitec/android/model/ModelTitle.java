package com.calvitec.android.model;

/**
 * One half-hour label of the guide's time header.
 */
public class ModelTitle {

    private String title;

    public ModelTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
