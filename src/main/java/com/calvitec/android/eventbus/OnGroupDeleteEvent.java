package com.calvitec.android.eventbus;

/**
 * Eventbus for deleting a group
 *
 */
public class OnGroupDeleteEvent {
}
