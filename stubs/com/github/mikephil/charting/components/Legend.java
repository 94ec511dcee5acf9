// Stand-in for MPAndroidChart 2.x Legend (not served by any registry). LineChart draws no legend,
// so this only takes the setting.
package com.github.mikephil.charting.components;

public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
