/*
 * Pairs a channel name with its list of ChannelShow entries.
 */
package com.calvitec.android.model;

import com.calvitec.android.api.response.channel.ChannelShow;

import java.util.ArrayList;
import java.util.List;

public class ModelChannelProgram {

    private String chanelName;
    private ArrayList<ChannelShow> programArrayList = new ArrayList<>();

    public ModelChannelProgram(String chanelName, List<ChannelShow> programArrayList) {
        this.chanelName = chanelName;
        // Copies the entries into this object's own list, so later adds or removes on the caller's
        // list are not seen here; a null argument makes addAll throw NullPointerException.
        this.programArrayList.addAll(programArrayList);
    }

    //region
    public String getChanelName() {
        return chanelName;
    }

    public void setChanelName(String chanelName) {
        this.chanelName = chanelName;
    }

    public ArrayList<ChannelShow> getProgramArrayList() {
        return programArrayList;
    }

    /**
     * Unlike the constructor, this stores the given list itself without copying.
     */
    public void setProgramArrayList(ArrayList<ChannelShow> programArrayList) {
        this.programArrayList = programArrayList;
    }
    //endregion

}
