/*
 * Declares one factory method per device family, each taking a Context and returning the
 * NotchAdapter for that family.
 */
package com.calnerio.ekaikai.app.rom;

import android.content.Context;

import com.calnerio.ekaikai.app.notch.adapter.NotchAdapter;

public interface AdapterFactory
{
    NotchAdapter createXiaoMiAdapter(Context context);

    NotchAdapter createHuaWeiAdapter(Context context);

    NotchAdapter createAndroidPAdapter(Context context);

    NotchAdapter createVivoAdapter(Context context);

    NotchAdapter createOppoAdapter(Context context);
}
