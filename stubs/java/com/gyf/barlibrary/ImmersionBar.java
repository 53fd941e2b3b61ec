/* Stand-in for ImmersionBar (library not served): the chain the app's BaseActivity calls, kept as
 * a no-op so the system bars keep the theme's look. */
package com.gyf.barlibrary;

import android.app.Activity;

public class ImmersionBar {
    private ImmersionBar() {
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar();
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
        return this;
    }

    public void init() {
    }

    public void destroy() {
    }
}
