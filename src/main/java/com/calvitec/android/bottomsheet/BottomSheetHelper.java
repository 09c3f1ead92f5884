package com.calvitec.android.bottomsheet;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvitec.android.R;
import com.calvitec.android.listener.OnCheckedChangeListener;

/**
 * Bottom sheets of choices; the picked choice and its position go to the listener and the sheet
 * closes.
 */
public class BottomSheetHelper {

    /**
     * One row per choice.
     */
    public static void showBottomSheetDialog(Context context, final String[] options, final OnCheckedChangeListener listener) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < options.length; i++) {
            final int position = i;
            TextView row = (TextView) View.inflate(context, R.layout.list_item_bottom_sheet_option, null);
            row.setText(options[i]);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onCheckedChanged(options[position], position);
                }
            });
            layout.addView(row);
        }
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * The choices in a list.
     */
    public static void showBottomSheetDialogWithList(Context context, final String[] options, final OnCheckedChangeListener listener) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.list_item_bottom_sheet_option, options));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                listener.onCheckedChanged(options[position], position);
            }
        });
        dialog.setContentView(listView);
        dialog.show();
    }
}
