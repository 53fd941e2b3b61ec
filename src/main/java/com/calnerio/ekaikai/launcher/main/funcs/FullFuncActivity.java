package com.calnerio.ekaikai.launcher.main.funcs;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.app.baac.ViewPageActivity;

/**
 * 全部功能界面.
 */

public class FullFuncActivity extends ViewPageActivity {

    /**
     * 设置layout.
     *
     * @param savedInstanceState 默认实例
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_full_func);
    }

    /**
     * 创建第一个fragment.
     *
     * @return 全部功能页面
     */
    @Override
    protected Fragment createFirstFragment() {
        // FullFuncPage is the first page shown; its @PageId names the same layout resource as
        // setContentView above.
        return new FullFuncPage();
    }
}
