// Stand-in for ChipsLayoutManager's IChildGravityResolver (com.beloo.widget.chipslayoutmanager): the gravity of an item within its row.
package com.beloo.widget.chipslayoutmanager.gravity;

public interface IChildGravityResolver {
    int getItemGravity(int position);
}
