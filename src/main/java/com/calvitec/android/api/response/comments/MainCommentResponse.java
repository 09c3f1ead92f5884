package com.calvitec.android.api.response.comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MainCommentResponse implements Serializable {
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
    @SerializedName("comment_image")
    @Expose
    private String commentImage;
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
    @SerializedName("sub_comments")
    @Expose
    private ArrayList<SubComment> subComments;
    private String mainCommentReplyImage;
    private String subCommentReplyImage;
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

    public String getCommentImage() {
        return commentImage;
    }

    public int getCommentLikes() {
        return commentLikes;
    }

    public int getCommentDislikes() {
        return commentDislikes;
    }

    public String getUserAction() {
        return userAction;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public ArrayList<SubComment> getSubComments() {
        return subComments;
    }

    public void setSubComments(ArrayList<SubComment> subComments) {
        this.subComments = subComments;
    }

    public String getMainCommentReplyImage() {
        return mainCommentReplyImage;
    }

    public void setMainCommentReplyImage(String mainCommentReplyImage) {
        this.mainCommentReplyImage = mainCommentReplyImage;
    }

    public String getSubCommentReplyImage() {
        return subCommentReplyImage;
    }

    public void setSubCommentReplyImage(String subCommentReplyImage) {
        this.subCommentReplyImage = subCommentReplyImage;
    }

    public boolean isCommentVisible() {
        return commentVisible;
    }

    public void setCommentVisible(boolean commentVisible) {
        this.commentVisible = commentVisible;
    }
}
