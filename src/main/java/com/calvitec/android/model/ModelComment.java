/*
 * Parcelable comment with author name, timestamp, text, like and unlike counts, two UI flags and a
 * nested list of replies of the same type. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, and replies are parceled recursively through CREATOR.
 */
package com.calvitec.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ModelComment implements Parcelable {

    public static final Creator<ModelComment> CREATOR = new Creator<ModelComment>() {
        @Override
        public ModelComment createFromParcel(Parcel in) {
            return new ModelComment(in);
        }

        @Override
        public ModelComment[] newArray(int size) {
            return new ModelComment[size];
        }
    };
    /**
     * Text fields default to empty strings and the reply list to an empty list, so a comment built
     * with the no-argument constructor has no null fields.
     */
    private String userName = "";
    private String timeStamp = "";
    private String comment = "";
    private int likeCount;
    private int unlikeCount;
    private boolean isCommentVisible;
    private ArrayList<ModelComment> commentArrayList = new ArrayList<>();
    private boolean isMoreText;

    public ModelComment() {

    }

    protected ModelComment(Parcel in) {
        userName = in.readString();
        timeStamp = in.readString();
        comment = in.readString();
        likeCount = in.readInt();
        unlikeCount = in.readInt();
        // Reads the nested replies with this class's own CREATOR, so each reply is rebuilt by this
        // constructor; a list written as null comes back as null.
        commentArrayList = in.createTypedArrayList(ModelComment.CREATOR);
        // Booleans are stored as one byte each: true is written as 1, and any non-zero byte reads
        // back as true.
        isCommentVisible = in.readByte() != 0;
        isMoreText = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(timeStamp);
        dest.writeString(comment);
        dest.writeInt(likeCount);
        dest.writeInt(unlikeCount);
        // The order must stay userName, timeStamp, comment, likeCount, unlikeCount, replies, then
        // the two flags, matching the reading constructor; moving one field would shift every
        // later read.
        dest.writeTypedList(commentArrayList);
        dest.writeByte((byte) (isCommentVisible ? 1 : 0));
        dest.writeByte((byte) (isMoreText ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    //region
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getUnlikeCount() {
        return unlikeCount;
    }

    public void setUnlikeCount(int unlikeCount) {
        this.unlikeCount = unlikeCount;
    }

    public ArrayList<ModelComment> getCommentArrayList() {
        return commentArrayList;
    }

    public void setCommentArrayList(ArrayList<ModelComment> commentArrayList) {
        this.commentArrayList = commentArrayList;
    }

    public boolean isCommentVisible() {
        return isCommentVisible;
    }

    public void setCommentVisible(boolean commentVisible) {
        isCommentVisible = commentVisible;
    }

    public boolean isMoreText() {
        return isMoreText;
    }

    public void setMoreText(boolean moreText) {
        isMoreText = moreText;
    }
    //endregion

}
