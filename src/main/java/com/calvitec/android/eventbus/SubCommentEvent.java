/*
 * Mutable payload pairing a SubComment with its position and parent position, plus a flag saying
 * whether it concerns a like.
 */
package com.calvitec.android.eventbus;

import com.calvitec.android.api.response.comments.SubComment;

public class SubCommentEvent {

    /**
     * Null until setSubComment is called, so getSubComment can return null.
     */
    private SubComment subComment;
    private int parentPosition;
    private int position;
    private boolean isForLike;

    public SubComment getSubComment() {
        return subComment;
    }

    /**
     * Setters return this for chaining; an unset position stays 0, which cannot be told apart from
     * a real first position.
     */
    public SubCommentEvent setSubComment(SubComment subComment) {
        this.subComment = subComment;
        return this;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public SubCommentEvent setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public SubCommentEvent setPosition(int position) {
        this.position = position;
        return this;
    }

    public boolean isForLike() {
        return isForLike;
    }

    public SubCommentEvent setForLike(boolean forLike) {
        isForLike = forLike;
        return this;
    }
}
