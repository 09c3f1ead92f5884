/*
 * Immutable holder for one flag, set only by the constructor.
 */
package com.calvitec.android.eventbus;

public class EventCommentImageDelete {

    private boolean isImageDeleted;

    public EventCommentImageDelete(boolean isImageDeleted) {
        this.isImageDeleted = isImageDeleted;
    }

    public boolean isImageDeleted() {
        return isImageDeleted;
    }
}
