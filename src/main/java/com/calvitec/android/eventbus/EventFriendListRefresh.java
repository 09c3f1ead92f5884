package com.calvitec.android.eventbus;

/**
 * Event associated with notifications to refresh friendlist
 *
 */
public class EventFriendListRefresh {
}
