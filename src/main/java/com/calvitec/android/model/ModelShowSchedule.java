/*
 * Parcelable schedule column: a title plus the ModelProgram entries under it, parceled with
 * ModelProgram's own CREATOR.
 */
package com.calvitec.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ModelShowSchedule implements Parcelable {

    private String colTitle;
    /**
     * Starts as an empty list, but the two-argument constructor or the setter can replace it with
     * the caller's list, including null.
     */
    private ArrayList<ModelProgram> chanelShows = new ArrayList<>();

    public ModelShowSchedule() {
    }

    public ModelShowSchedule(String colTitle, ArrayList<ModelProgram> chanelShows) {
        this.colTitle = colTitle;
        // Stores the passed list itself rather than a copy, so later edits by the caller show up
        // in this schedule.
        this.chanelShows = chanelShows;
    }

    protected ModelShowSchedule(Parcel in) {
        colTitle = in.readString();
        // Reads the title first and then the program list, the same order writeToParcel uses.
        chanelShows = in.createTypedArrayList(ModelProgram.CREATOR);
    }

    public static final Creator<ModelShowSchedule> CREATOR = new Creator<ModelShowSchedule>() {
        @Override
        public ModelShowSchedule createFromParcel(Parcel in) {
            return new ModelShowSchedule(in);
        }

        @Override
        public ModelShowSchedule[] newArray(int size) {
            return new ModelShowSchedule[size];
        }
    };

    //region
    public String getColTitle() {
        return colTitle;
    }

    public void setColTitle(String colTitle) {
        this.colTitle = colTitle;
    }

    public ArrayList<ModelProgram> getChanelShows() {
        return chanelShows;
    }

    public void setChanelShows(ArrayList<ModelProgram> chanelShows) {
        this.chanelShows = chanelShows;
    }
    //endregion

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(colTitle);
        dest.writeTypedList(chanelShows);
    }
}
