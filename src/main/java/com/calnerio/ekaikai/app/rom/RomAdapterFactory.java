/*
 * Builds each family's NotchAdapter by constructing the matching adapter class with the given
 * Context. Every call makes a new instance, with no caching or shared state, so a caller that
 * needs the same adapter again must keep the result.
 */
package com.calnerio.ekaikai.app.rom;

import android.content.Context;

import com.calnerio.ekaikai.app.notch.adapter.AndroidPAdapter;
import com.calnerio.ekaikai.app.notch.adapter.HuaWeiAdapter;
import com.calnerio.ekaikai.app.notch.adapter.NotchAdapter;
import com.calnerio.ekaikai.app.notch.adapter.OppoAdapter;
import com.calnerio.ekaikai.app.notch.adapter.VivoAdapter;
import com.calnerio.ekaikai.app.notch.adapter.XiaoMiAdapter;

/**
 * Holds no fields, so one instance can serve any number of callers.
 */
public class RomAdapterFactory implements AdapterFactory {


    @Override
    public NotchAdapter createXiaoMiAdapter(final Context context) {
        return new XiaoMiAdapter(context);
    }

    @Override
    public NotchAdapter createHuaWeiAdapter(final Context context) {
        return new HuaWeiAdapter(context);
    }

    @Override
    public NotchAdapter createAndroidPAdapter(final Context context) {
        return new AndroidPAdapter(context);
    }

    @Override
    public NotchAdapter createVivoAdapter(final Context context) {
        return new VivoAdapter(context);
    }

    @Override
    public NotchAdapter createOppoAdapter(final Context context) {
        return new OppoAdapter(context);
    }
}
