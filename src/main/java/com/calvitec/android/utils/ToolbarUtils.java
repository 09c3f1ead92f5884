/*
 * Switches a toolbar and drawer between two looks. The top-level look has the menu icon and an
 * unlocked drawer; the inner look has a back arrow and the drawer locked shut. The string tag
 * records which look is active.
 */
package com.calvitec.android.utils;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import com.calvitec.android.R;

public class ToolbarUtils {

    public static void setToolbar(AppCompatActivity activity, Toolbar toolbar, DrawerLayout drawer, String title) {
        // Nothing changes when the activity has no support action bar set.
        if (activity.getSupportActionBar() == null) {
            return;
        }

        toolbar.setNavigationIcon(R.drawable.ic_menu_white);
        toolbar.setTag("Outer");
        toolbar.setTitle(title);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
    }

    public static void setInnerToolbar(AppCompatActivity activity, Toolbar toolbar, DrawerLayout drawer, String title) {

        if (activity.getSupportActionBar() == null) {
            return;
        }

        toolbar.setNavigationIcon(R.drawable.ic_back_arrow_white);
        toolbar.setTag("Inner");
        toolbar.setTitle(title);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read at click time. If setToolbar later marks this toolbar Outer, the
                // same listener unlocks and opens the drawer instead of going back.
                if (toolbar.getTag().equals("Inner")) {
                    activity.onBackPressed();
                } else {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
                    drawer.openDrawer(Gravity.START);
                    toolbar.setNavigationIcon(R.drawable.ic_menu_white);
                }
            }
        });
    }
}
