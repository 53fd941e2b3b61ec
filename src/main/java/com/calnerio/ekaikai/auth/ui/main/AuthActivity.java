/*
 * Picks the first page of this paged activity from the launch extras: the company authentication
 * list when "toAuthCompany" is true, otherwise the personal qualification page.
 */
package com.calnerio.ekaikai.auth.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.ViewPageActivity;
import com.calnerio.ekaikai.auth.ui.companyauth.PageCompanyAuthList;
import com.calnerio.ekaikai.auth.ui.qualification.PagePersonalQua;

public class AuthActivity extends ViewPageActivity {
    @Override
    protected Fragment createFirstFragment() {
        Bundle bundle = getIntent().getExtras();
        // Missing extras count as false, so a launch without extras opens the personal page.
        boolean authCompany = bundle != null && bundle.getBoolean("toAuthCompany", false);
        if (authCompany) {
            return new PageCompanyAuthList();
        }
        else {
            return new PagePersonalQua();
        }
    }
}
