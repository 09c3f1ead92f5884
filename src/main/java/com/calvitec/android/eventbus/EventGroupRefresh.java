package com.calvitec.android.eventbus;

/**
 * Eventbus for a group whose messages or details changed
 *
 */
public class EventGroupRefresh {

    public int groupId;

    public EventGroupRefresh(int groupId) {
        this.groupId = groupId;
    }
}
