/*
 * Shows a static help page for device configuration mode. The view sets its toolbar with the third
 * argument true, and no other behaviour is attached.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.ui.base.ViewFragment;

public final class ConfigModeHelpFragment  extends ViewFragment {

    public static ConfigModeHelpFragment newInstance() { return new ConfigModeHelpFragment(); }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's layout_ attributes are not
        // resolved against the container.
        View root = inflater.inflate(R.layout.page_device_config_mode_help_new, null);
        setToolbar(root, R.id.toolbar, true);

        return root;
    }
}
