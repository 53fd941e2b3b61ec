package com.calnerio.ekaikai.launcher.main.funcs;

import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.ViewPageActivity;

/**
 * 全部功能界面.
 */

public class FullFuncActivity extends ViewPageActivity {

    /**
     * 创建第一个fragment.
     *
     * @return 全部功能页面
     */
    @Override
    protected Fragment createFirstFragment() {
        // FullFuncPage is the first page shown; it inflates page_full_func (@PageId).
        return new FullFuncPage();
    }
}
