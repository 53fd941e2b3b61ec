/*
 * Each test starts from a finished update check. The @Before sets up the app context, asks
 * AppUpdater for the server's version info, waits for it, and stores its URL, version and MD5 in
 * ConfigPreferences, as a confirmed update dialog would. DownService is then started directly;
 * with a matching digest it starts an install intent for the downloaded package, and with a wrong
 * one it shows a toast and starts nothing. The required-version test edits the server's version
 * list in place and restores it in finally, so later tests see the original offer.
 */
package com.calnerio.ekaikai.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calnerio.ekaikai.context.AppConstants;
import com.calnerio.ekaikai.context.EkkAppContext;
import com.calnerio.ekaikai.util.AppUpdater;
import com.calnerio.ekaikai.util.ConfigPreferences;
import com.calnerio.ekaikai.version.model.VersionInfo;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StubServer;

/** The update check against the server's versions, then DownService's download with its MD5 check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateDownloadTest {
    private Application app;
    private VersionInfo info;

    @Before
    public void checkForUpdate() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // What EkkApplication.onCreate starts with: the module registry, which sets the host.
        EkkAppContext.getInstance().onCreate(app);
        AtomicReference<VersionInfo> result = new AtomicReference<>();
        AppUpdater.instance(app).getVersionInfo(result::set);
        info = await(result::get);
        // What UpdateDialog's OK keeps for the download (LauncherActivity's listener).
        ConfigPreferences.put(app, AppConstants.APKPATH, info.getUrl());
        ConfigPreferences.put(app, AppConstants.APKVERSION, info.getVersion());
        ConfigPreferences.put(app, AppConstants.APKMD5, info.getMd5());
    }

    /**
     * Idles the main looper and polls at most 500 times with 20 ms sleeps, about ten seconds,
     * returning the first non-null value; a boolean check must map false to null to keep the wait
     * going.
     */
    private static <T> T await(java.util.function.Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            T v = value.get();
            if (v != null) {
                return v;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        assertEquals("1.1.0", info.getVersion());
        assertFalse(info.isRequired());
        // The service gets an empty intent with start id 1, so the download is driven only by the
        // preferences stored in the @Before.
        Robolectric.buildService(DownService.class, new Intent()).create().startCommand(0, 1);
        // The install intent must be a view of an APK whose URI is served through the app's file
        // provider authority.
        Intent install = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.calnerio.ekaikai.my.provider", install.getData().getAuthority());
    }

    @Test
    public void anAppBelowTheRequiredPatchMustUpdate() throws Exception {
        // The app is 1.0; the server now requires 1.0.1 for the offered 1.1.0.
        JsonObject offer = StubServer.start().<JsonObject>list("versions").stream()
                .filter(v -> "1.1.0".equals(v.get("version").getAsString())).findFirst().get();
        // The original value is kept so finally can put it back, since the server's version list
        // is shared across tests.
        String required = offer.get("required_version").getAsString();
        // With 1.0.1 required and the app at 1.0, a new check must mark the offer as required.
        offer.addProperty("required_version", "1.0.1");
        try {
            AtomicReference<VersionInfo> result = new AtomicReference<>();
            AppUpdater.instance(app).getVersionInfo(result::set);
            assertTrue(await(result::get).isRequired());
        } finally {
            offer.addProperty("required_version", required);
        }
    }

    @Test
    public void changedPackageFailsTheMd5Check() throws Exception {
        // Any digest that differs from the downloaded file's must fail the check.
        ConfigPreferences.put(app, AppConstants.APKMD5, "0123456789abcdef0123456789abcdef");
        Robolectric.buildService(DownService.class, new Intent()).create().startCommand(0, 1);
        // The toast text is mapped to true or null so await keeps polling until the failure
        // message appears.
        await(() -> "文件校验失败".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
