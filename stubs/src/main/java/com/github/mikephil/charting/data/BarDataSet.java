// Stand-in for MPAndroidChart's BarDataSet (com.github.mikephil.charting): bar entries with their label, colours and value-text switch.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private int[] colors = {Color.rgb(140, 234, 255)};
    private boolean drawValues = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** The colour of the bar at the given index; colours repeat when there are fewer than bars. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
