package com.calvitec.android.eventbus;

/**
 * Eventbus for blocking or unblocking a group
 *
 */
public class OnBlockUnblockEvent {
}
