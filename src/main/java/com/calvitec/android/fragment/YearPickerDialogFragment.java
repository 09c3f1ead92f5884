/*
 * Shows a scroll wheel for choosing a birth year and hands the chosen year to a listener that the
 * caller sets. When the view is created, the picker's range is set from the current year and the
 * select button is wired up. A value is only delivered by tapping select, and only when a listener
 * is set. The dialog then closes.
 */
package com.calvitec.android.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseDialogFragment;

import java.util.Calendar;

public class YearPickerDialogFragment extends BaseDialogFragment {
    private NumberPicker.OnValueChangeListener valueChangeListener;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NumberPicker numberPicker = view.findViewById(R.id.npYearOfBirth);
        TextView tvSelect = view.findViewById(R.id.tvSelect);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);

        // Limits the range to years at least 13 and at most 100 years before the current year Y,
        // so the wheel runs from Y-100 to Y-13. The maximum is set before the minimum.
        numberPicker.setMaxValue(year - 13);
        numberPicker.setMinValue(year - 100);
        numberPicker.setWrapSelectorWheel(false);
        // Starts on the most recent allowed year, and the wheel does not wrap past either end.
        numberPicker.setValue(numberPicker.getMaxValue());
        // Blocks focus to the picker's inner text field, so the year can only be scrolled, not
        // typed.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (valueChangeListener != null) {
                    // Old and new value are both the current value, because no earlier value is
                    // kept. Without a listener the tap does nothing and the dialog stays open.
                    valueChangeListener.onValueChange(numberPicker, numberPicker.getValue(), numberPicker.getValue());
                    dismiss();
                }
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_year_picker_dialog;
    }

    public NumberPicker.OnValueChangeListener getValueChangeListener() {
        return valueChangeListener;
    }

    public void setValueChangeListener(NumberPicker.OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }
}
