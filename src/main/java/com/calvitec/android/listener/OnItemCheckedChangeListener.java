/*
 * Callback passing the toggled button, its state, the item, its position and an itemType flag.
 */
package com.calvitec.android.listener;

import android.widget.CompoundButton;

public interface OnItemCheckedChangeListener<T> {

    void onCheckedChanged(CompoundButton compoundButton, boolean isChecked, T data, int pos, boolean itemType);

}
