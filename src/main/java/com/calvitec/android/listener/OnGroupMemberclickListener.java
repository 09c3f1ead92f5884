package com.calvitec.android.listener;

public interface OnGroupMemberclickListener {
    /**
     *
     * @param isCurrentUser is an factor which identifies current user of view or not
     * @param memberId the id of user for current group chat
     */
    void onGropMemberClick(boolean isCurrentUser, int memberId);
}
