/*
 * Callback given a member uid and its position when a check changes.
 */
package com.calvitec.android.listener;

public interface OnCheckedChangeListener<T> {
    void onCheckedChanged(String memberUid, int position);
}
