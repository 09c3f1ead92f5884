/*
 * Empty marker class with no fields or behaviour.
 */
package com.calvitec.android.eventbus;

public class EventCloseCommentActivity {
}
