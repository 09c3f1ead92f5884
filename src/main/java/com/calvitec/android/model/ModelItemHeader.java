package com.calvitec.android.model;

/**
 * Date header ("yyyy-MM-dd") above one day's shows in a channel's schedule.
 */
public class ModelItemHeader implements ItemType<ModelItemHeader> {

    private String showDate;

    public ModelItemHeader(String showDate) {
        this.showDate = showDate;
    }

    public String getShowDate() {
        return showDate;
    }

    @Override
    public int getType() {
        return TYPE_HEADER;
    }

    @Override
    public ModelItemHeader getObject() {
        return this;
    }
}
