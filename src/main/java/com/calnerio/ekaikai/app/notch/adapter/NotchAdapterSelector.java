/*
 * Chooses the vendor adapter from the manufacturer string in NotchConfig, hands it the config, and
 * stores its status bar height back in the config at construction. Every NotchAdapter call is then
 * forwarded to that adapter, giving false, 0 or no action when no adapter matched.
 */
package com.calnerio.ekaikai.app.notch.adapter;

import android.app.Activity;
import android.content.Context;

import com.calnerio.ekaikai.app.notch.ManufacturerUtil;
import com.calnerio.ekaikai.app.notch.NotchHelper;
import com.calnerio.ekaikai.app.rom.AdapterFactory;
import com.calnerio.ekaikai.app.rom.RomAdapterFactory;

public class NotchAdapterSelector implements NotchAdapter {

    private Context context;
    private NotchAdapter adapter;
    private AdapterFactory utils;
    private NotchHelper.NotchConfig config;

    public NotchAdapterSelector(Context context, NotchHelper.NotchConfig config) {
        this.context = context;
        this.config = config;
        utils = new RomAdapterFactory();
        // Selection must come before setConfig, and setConfig before getStatusBarHeight, because
        // adapters read the adapt method from the config.
        adapter = selectAdapter(config.getDeviceManufacturer());
        // unknown manufacturers have no adapter
        if (adapter != null) {
            adapter.setConfig(config);
        }
        // The height is measured once here; when the Activity's window has no insets yet, the
        // cutout-based paths record 0.
        config.setStatusBarHeight(getStatusBarHeight());
    }

    private NotchAdapter selectAdapter(String deviceManufaturer) {
        NotchAdapter adapter = null;
        // The string must equal one of the ManufacturerUtil constants exactly; the empty string
        // from an unrecognised device hits default and leaves the adapter null, and a null
        // argument makes this switch throw NullPointerException.
        switch (deviceManufaturer) {
            case ManufacturerUtil.OS_VIVO:
                adapter = utils.createVivoAdapter(context);
                break;
            case ManufacturerUtil.OS_MIUI:
                adapter = utils.createXiaoMiAdapter(context);
                break;
            case ManufacturerUtil.OS_EMUI:
                adapter = utils.createHuaWeiAdapter(context);
                break;
            case ManufacturerUtil.OS_OPPO:
                adapter = utils.createOppoAdapter(context);
                break;
            case ManufacturerUtil.OS_GOOGLE:
                adapter = utils.createAndroidPAdapter(context);
                break;
            default:
                break;
        }
        return adapter;
    }

    @Override
    public boolean hasNotchScreen(Activity activity) {
        if (adapter != null) {
            return adapter.hasNotchScreen(activity);
        }
        return false;
    }

    @Override
    public int getStatusBarHeight() {
        if (adapter != null) {
            return adapter.getStatusBarHeight();
        }
        return 0;
    }

    @Override
    public void adaption() {
        if (adapter != null) {
            adapter.adaption();
        }
    }

    /**
     * Only updates this selector's field; the adapter keeps the config it received in the
     * constructor.
     */
    @Override
    public void setConfig(NotchHelper.NotchConfig config) {
        this.config = config;
    }

    @Override
    public NotchHelper.NotchConfig getConfig() {
        return config;
    }
}
