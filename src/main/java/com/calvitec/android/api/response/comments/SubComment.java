package com.calvitec.android.api.response.comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubComment implements Serializable {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("comment_description")
    @Expose
    private String commentDescription;
    @SerializedName("comment_reply_image")
    @Expose
    private String commentReplyImage;
    @SerializedName("comment_likes")
    @Expose
    private int commentLikes;
    @SerializedName("comment_dislikes")
    @Expose
    private int commentDislikes;
    @SerializedName("user_action")
    @Expose
    private String userAction;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    private String mainCommentReplyImage;
    private boolean commentVisible;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getCommentDescription() {
        return commentDescription;
    }

    public String getCommentReplyImage() {
        return commentReplyImage;
    }

    public int getCommentLikes() {
        return commentLikes;
    }

    public void setCommentLikes(int commentLikes) {
        this.commentLikes = commentLikes;
    }

    public int getCommentDislikes() {
        return commentDislikes;
    }

    public void setCommentDislikes(int commentDislikes) {
        this.commentDislikes = commentDislikes;
    }

    public String getUserAction() {
        return userAction;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getMainCommentReplyImage() {
        return mainCommentReplyImage;
    }

    public void setMainCommentReplyImage(String mainCommentReplyImage) {
        this.mainCommentReplyImage = mainCommentReplyImage;
    }

    public boolean isCommentVisible() {
        return commentVisible;
    }

    public void setCommentVisible(boolean commentVisible) {
        this.commentVisible = commentVisible;
    }
}
