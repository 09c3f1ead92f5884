/*
 * Item click callback that also carries a likeNode string.
 */
package com.calvitec.android.listener;

import android.view.View;

public interface OnItemClickCommentListener<T> {
    void onItemClick(View v, T data, int pos, String likeNode);
}
