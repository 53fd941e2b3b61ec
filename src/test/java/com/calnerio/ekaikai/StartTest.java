/*
 * Checks the app's start in three steps. First, the manifest names EkkApplication and Robolectric
 * built that class. Second, each of seven module delegates holds that same application object.
 * Third, the launcher shows a navigation fragment whose pager yields four pages in a fixed order,
 * with a bottom bar of four items and the first page selected.
 */
package com.calnerio.ekaikai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.view.ViewPager;

import com.calnerio.ekaikai.app.DefaultAppDelegate;
import com.calnerio.ekaikai.app.ui.widget.BottomNavigationViewEx;
import com.calnerio.ekaikai.auth.ui.main.MainPage;
import com.calnerio.ekaikai.context.EkkAppContext;
import com.calnerio.ekaikai.context.EkkApplication;
import com.calnerio.ekaikai.credentialbag.CredentialBagModule;
import com.calnerio.ekaikai.launcher.LauncherActivity;
import com.calnerio.ekaikai.launcher.LauncherApp;
import com.calnerio.ekaikai.launcher.mine.MinePage;
import com.calnerio.ekaikai.launcher.navigation.NavigationPage;
import com.calnerio.ekaikai.launcher.service.ServicePage;
import com.calnerio.ekaikai.taxschool.navigation.FindPage;
import com.calnerio.ekaikai.tcservice_3rd.TcServiceApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The start: the manifest's Application, its modules, and the first screen with its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void applicationModulesAndFirstScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The className in ApplicationInfo is what the manifest declares. The next assertion
        // checks that the instance actually built is of that class.
        assertEquals(EkkApplication.class.getName(),
                app.getPackageManager().getApplicationInfo(app.getPackageName(), 0).className);
        assertTrue(app instanceof EkkApplication);

        // Each module of the registry ran its onCreate with the application.
        DefaultAppDelegate[] modules = {EkkAppContext.getInstance(), App.getInstance(), LauncherApp.getInstance(),
                AppModule.getInstance(), CredentialBagModule.getInstance(), TcServiceApplication.getInstance(),
                AppContext.getInstance()};
        // The module's class name serves as the message, so a failure names the delegate whose
        // getApplication returned another object, or null.
        for (DefaultAppDelegate module : modules) {
            assertSame(module.getClass().getName(), app, module.getApplication());
        }

        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Runs the pending main-looper tasks before the fragment is looked up in the content
        // container.
        ShadowLooper.idleMainLooper();
        NavigationPage page = (NavigationPage) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        ViewPager pager = page.getView().findViewById(R.id.viewPager);
        Class<?>[] tabs = {MainPage.class, ServicePage.class, FindPage.class, MinePage.class};
        assertEquals(tabs.length, pager.getAdapter().getCount());
        for (int i = 0; i < tabs.length; i++) {
            // instantiateItem makes the adapter produce page i. The exact class is compared, so a
            // subclass in that slot would fail.
            Object tab = pager.getAdapter().instantiateItem(pager, i);
            assertEquals(tabs[i], tab.getClass());
        }
        BottomNavigationViewEx bar = page.getView().findViewById(R.id.bottomNavigationBar);
        // The bar needs exactly one menu item per pager page.
        assertEquals(tabs.length, bar.getMenu().size());
        assertEquals(0, pager.getCurrentItem());
    }
}
