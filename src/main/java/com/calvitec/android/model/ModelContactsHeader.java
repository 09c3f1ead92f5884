package com.calvitec.android.model;

/**
 * Custom model implementation that holds a header.
 */
public class ModelContactsHeader implements ItemType<ModelContactsHeader> {
    private String shortName;

    public ModelContactsHeader(String shortName) {
        this.shortName = shortName;
    }

    //region
    public String getShortName() {
        return shortName;
    }
    //endregion

    /**
     * Overridden Methods
     */
    //region
    @Override
    public int getType() {
        return TYPE_HEADER;
    }

    @Override
    public ModelContactsHeader getObject() {
        return null;
    }
    //endregion
}
