/*
 * Mutable holder for one channel: an int icon id, a name and a channel number, all set by the
 * constructor and replaceable through setters. Nothing is validated, so any value, including a
 * null name, is stored as given.
 */
package com.calvitec.android.model;

public class ModelChannel {
    private int chanelIconId;
    private String chanelName;
    private int chanelNo;

    public ModelChannel(int chanelIconId, String chanelName, int chanelNo) {
        this.chanelIconId = chanelIconId;
        this.chanelName = chanelName;
        this.chanelNo = chanelNo;
    }

    //region
    public int getChanelIconId() {
        return chanelIconId;
    }

    public void setChanelIconId(int chanelIconId) {
        this.chanelIconId = chanelIconId;
    }

    public String getChanelName() {
        return chanelName;
    }

    public void setChanelName(String chanelName) {
        this.chanelName = chanelName;
    }

    public int getChanelNo() {
        return chanelNo;
    }

    public void setChanelNo(int chanelNo) {
        this.chanelNo = chanelNo;
    }
    //endregion

}
