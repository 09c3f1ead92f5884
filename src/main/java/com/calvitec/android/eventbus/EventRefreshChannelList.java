package com.calvitec.android.eventbus;

/**
 * Event associated with notifications to refresh channelList
 *
 */

public class EventRefreshChannelList {
}
