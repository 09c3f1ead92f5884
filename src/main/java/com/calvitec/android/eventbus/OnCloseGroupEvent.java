package com.calvitec.android.eventbus;

/**
 * Event bus for close group
 */
public class OnCloseGroupEvent {
}
