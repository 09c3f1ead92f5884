// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting): whether the chart names its data sets under the bars.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
