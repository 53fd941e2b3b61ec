/*
 * Base activity that, when created, styles the status and navigation bars white with dark status
 * icons through ImmersionBar unless a subclass overrides isImmersionEnabled to return false, and
 * releases that ImmersionBar when destroyed.
 */
package com.calnerio.ekaikai.taxtool.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

public class BaseActivity extends AppCompatActivity {

    /**
     * ImmersionBar instance
     */
    protected ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(isImmersionEnabled()) {
            initImmersionBar();
        }
    }

    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        // The white navigation bar is set only from API level 24 upward; on earlier versions the
        // navigation bar color is left untouched.
        if(Build.VERSION.SDK_INT >= 24) {
            //SDK版本 >= 24
            immersionBar.navigationBarColor(android.R.color.white);
        }
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true, 0.2f)
        ;
        immersionBar.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // immersionBar stays null when isImmersionEnabled returned false, so this check skips
        // destroy in that case.
        if(immersionBar != null) immersionBar.destroy();
    }

    /**
     * 是否启用沉浸式背景（默认启用）
     *
     * @return true 启用
     */
    protected boolean isImmersionEnabled() {
        return true;
    }
}
