package com.calvitec.android.eventbus;

/**
 * Eventbus for adding member to a group
 *
 */
public class OnMemberAddedEvent {
}
