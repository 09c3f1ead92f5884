/*
 * Callback with no arguments for an invite action.
 */
package com.calvitec.android.listener;

public interface OnInviteFriendListener {
    void onInviteFriend();
}
