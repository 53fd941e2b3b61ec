package com.bralevex.tcbox;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.data.settings.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The module starts with the app: the manifest's Application runs the module registry, whose
 * TcboxAppContext runs AppController.onCreate.
 */
@RunWith(RobolectricTestRunner.class)
public class TcboxStartTest {

    @Test
    public void appStartRunsTheModuleController() {
        assertSame(RuntimeEnvironment.getApplication(), AppController.getInstance().getContext());
        assertNotNull(AppController.getInstance().getTaxHost());
        // The settings store was opened by the start: a value put is read back.
        SettingsManager.getInstance().setSpbmBbh("33.0");
        assertSame("33.0", AppController.getInstance().getSpbmBbh().intern());
    }
}
