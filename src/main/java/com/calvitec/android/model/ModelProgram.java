/*
 * Parcelable TV program entry with a name, time, total hours, category, cover and channel image
 * ids, and a liked flag. The three convenience constructors each fill a different subset of fields
 * and leave the rest at Java defaults: null strings, 0 ids, 0f hours and false.
 */
package com.calvitec.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelProgram implements Parcelable {

    private String programName;
    private String programTime;
    private float totalProgramHour;
    private String category;
    private int coverImageId;
    private int channelImageId;
    private boolean isLiked;

    public ModelProgram() {

    }

    /**
     * Sets only the name and time; the category, hours and image ids stay at their defaults.
     */
    public ModelProgram(String programName, String programTime) {
        this.programName = programName;
        this.programTime = programTime;
    }

    /**
     * For example, (name, time, 1.5f, true) stores 1.5 hours and liked, while the category stays
     * null and both image ids stay 0.
     */
    public ModelProgram(String programName, String programTime, float totalProgramHour, boolean isLiked) {
        this.programName = programName;
        this.programTime = programTime;
        this.totalProgramHour = totalProgramHour;
        this.isLiked = isLiked;
    }

    /**
     * Sets the name, category and cover image id; programTime stays null and isLiked stays false.
     */
    public ModelProgram(String programName, String category, int coverImageId) {
        this.programName = programName;
        this.category = category;
        this.coverImageId = coverImageId;
    }

    /**
     * Reads in the order writeToParcel writes: name, time, category, hours, cover id, channel id,
     * then the liked byte, which differs from the field declaration order.
     */
    protected ModelProgram(Parcel in) {
        programName = in.readString();
        programTime = in.readString();
        category = in.readString();
        totalProgramHour = in.readFloat();
        coverImageId = in.readInt();
        channelImageId = in.readInt();
        // A byte of 1 written for true reads back as true, and 0 reads back as false.
        isLiked = in.readByte() != 0;
    }

    public static final Creator<ModelProgram> CREATOR = new Creator<ModelProgram>() {
        @Override
        public ModelProgram createFromParcel(Parcel in) {
            return new ModelProgram(in);
        }

        @Override
        public ModelProgram[] newArray(int size) {
            return new ModelProgram[size];
        }
    };

    //region
    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramTime() {
        return programTime;
    }

    public void setProgramTime(String programTime) {
        this.programTime = programTime;
    }

    public float getTotalProgramHour() {
        return totalProgramHour;
    }

    public void setTotalProgramHour(float totalProgramHour) {
        this.totalProgramHour = totalProgramHour;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCoverImageId() {
        return coverImageId;
    }

    public void setCoverImageId(int coverImageId) {
        this.coverImageId = coverImageId;
    }

    public int getChannelImageId() {
        return channelImageId;
    }

    public void setChannelImageId(int channelImageId) {
        this.channelImageId = channelImageId;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }
    //endregion

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this sequence needs the same change in the Parcel constructor, or later
        // values are read from the wrong positions.
        dest.writeString(programName);
        dest.writeString(programTime);
        dest.writeString(category);
        dest.writeFloat(totalProgramHour);
        dest.writeInt(coverImageId);
        dest.writeInt(channelImageId);
        dest.writeByte((byte) (isLiked ? 1 : 0));
    }
}
