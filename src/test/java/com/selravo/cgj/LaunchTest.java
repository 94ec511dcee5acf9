/*
 * Starts the app from its launcher and checks, through the views and fragment manager of the
 * activity it lands on, that the main screen opens with its bottom tab bar set to the assets tab.
 */
package com.selravo.cgj;

import android.app.Activity;
import android.widget.RadioGroup;

import com.selravo.cgj.activity.MainActivity;
import com.selravo.cgj.fragment.AssetsFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestBase {

    /** The launcher activity hands over to the main screen: four tabs, the assets tab showing. */
    @Test
    public void launcherOpensMainScreenOnAssetsTab() throws Exception {
        Activity screen = AppRun.launch();

        assertTrue(screen instanceof MainActivity);
        RadioGroup tabs = screen.findViewById(R.id.rg_bottom);
        assertEquals(4, tabs.getChildCount());
        assertEquals(R.id.rb_assets, tabs.getCheckedRadioButtonId());
        // The content container holds the tab fragments, and the assets fragment must be the one
        // currently visible in it.
        AssetsFragment assets = (AssetsFragment) ((MainActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.ll_content);
        assertTrue(assets.isVisible());
        assertTrue(AppRun.texts(screen).contains("现金钱包"));
    }
}
