/*
 * Hosts the personal-info edit screen: the activity's first fragment is a new InfoModifyPage,
 * returned through the ViewPageActivity hook.
 */
package com.calnerio.ekaikai.account.page.modifyinfo;

import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.account.page.modifyinfo.ui.InfoModifyPage;
import com.calnerio.ekaikai.app.baac.ViewPageActivity;

/**
 * 个人信息修改
 */
public final class InfoModifyActivity extends ViewPageActivity {
    @Override
    protected Fragment createFirstFragment() {
        return new InfoModifyPage();
    }


}
