/*
 * Gson fills this holder from a reply carrying view and rating counts, a poll list and a comment
 * list, each field matched to its snake_case JSON key, and plain getters and setters expose them.
 * It implements Serializable, so Java serialization walks every field, and the Poll and
 * MainCommentResponse elements must be Serializable too or writing throws
 * NotSerializableException.
 */
package com.calvitec.android.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calvitec.android.api.response.comments.MainCommentResponse;
import com.calvitec.android.api.response.userprofile.Poll;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentListResponseData implements Serializable {

    /**
     * The three counters are boxed Integer, so a key missing from the JSON leaves null, and
     * unboxing that into an int throws NullPointerException.
     */
    @SerializedName("total_views")
    @Expose
    private Integer totalViews;
    @SerializedName("show_rating")
    @Expose
    private Integer showRating;
    @SerializedName("user_rating")
    @Expose
    private Integer userRating;
    /**
     * Both lists stay null, not empty, when their key is absent.
     */
    @SerializedName("poll")
    @Expose
    private List<Poll> poll = null;
    @SerializedName("comment_list")
    @Expose
    private ArrayList<MainCommentResponse> commentList = null;

    public Integer getTotalViews() {
        return totalViews;
    }

    public void setTotalViews(Integer totalViews) {
        this.totalViews = totalViews;
    }

    public ArrayList<MainCommentResponse> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<MainCommentResponse> commentList) {
        this.commentList = commentList;
    }

    public Integer getShowRating() {
        return showRating;
    }

    public void setShowRating(Integer showRating) {
        this.showRating = showRating;
    }

    public Integer getUserRating() {
        return userRating;
    }

    public void setUserRating(Integer userRating) {
        this.userRating = userRating;
    }

    public List<Poll> getPoll() {
        return poll;
    }

    public void setPoll(List<Poll> poll) {
        this.poll = poll;
    }

}
