// Stand-in for Flask colorpicker's ColorPickerClickListener (com.flask.colorpicker): receives the colour picked in the dialog.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
