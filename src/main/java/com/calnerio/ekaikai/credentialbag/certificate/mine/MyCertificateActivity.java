/*
 * Hosts the certificate pages in a ViewPageActivity and opens on the certificate list page,
 * PageCertificateList, as its first fragment.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine;

import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.ViewPageActivity;
import com.calnerio.ekaikai.credentialbag.certificate.mine.list.PageCertificateList;

public class MyCertificateActivity extends ViewPageActivity {
    @Override
    protected Fragment createFirstFragment() {
        return new PageCertificateList();
    }
}
