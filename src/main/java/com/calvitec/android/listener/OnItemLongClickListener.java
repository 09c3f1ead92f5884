/*
 * Generic callback passing the long-pressed view, its item and its position.
 */
package com.calvitec.android.listener;

import android.view.View;

public interface OnItemLongClickListener<T> {
    void onItemLongClick(View v, T data, int pos);
}
