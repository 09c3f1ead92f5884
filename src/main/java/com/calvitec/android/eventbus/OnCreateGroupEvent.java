package com.calvitec.android.eventbus;

/**
 * Eventbus for creating a group
 *
 */
public class OnCreateGroupEvent {
}
