package com.bralevex.tcbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.data.settings.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The module starts with the app: the manifest's Application runs the module registry
 * (EkkAppContext), whose TcboxAppContext runs AppController.onCreate, which opens the module's
 * settings and builds its tax-device host.
 */
@RunWith(RobolectricTestRunner.class)
public class TcboxStartTest {

    @Test
    public void appStartRunsTheModuleController() {
        assertSame(RuntimeEnvironment.getApplication(), AppController.getInstance().getContext());
        assertNotNull(AppController.getInstance().getTaxHost());
        SettingsManager.getInstance().setSpbmBbh("33.0");
        assertEquals("33.0", AppController.getInstance().getSpbmBbh());
    }
}
