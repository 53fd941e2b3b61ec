/*
 * Hosts the company certificate pages in a view-page activity, opening with the company
 * certificate list as its first fragment.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company;

import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.ViewPageActivity;
import com.calnerio.ekaikai.credentialbag.certificate.company.list.PageCompanyCertificateList;

public class CompanyCertificateActivity extends ViewPageActivity {

    @Override
    protected Fragment createFirstFragment() {
        return new PageCompanyCertificateList();
    }

}
