/*
 * Generic callback passing the clicked view, its item and its position.
 */
package com.calvitec.android.listener;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View v, T data, int pos);
}
