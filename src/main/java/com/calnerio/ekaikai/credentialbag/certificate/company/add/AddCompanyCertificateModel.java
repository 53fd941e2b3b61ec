/*
 * Holds the state of the company certificate form and saves it. The page sets pageSchema, fills
 * the entity LiveData, then calls saveCertificate, which writes the entity on a background thread
 * and switches to the list page. Both type and entity are LiveData objects handed in through the
 * setters by the factory rather than created here.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.add;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.credentialbag.CredentialBagModule;
import com.calnerio.ekaikai.credentialbag.certificate.dao.CredentialEntity;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types2.CertificateItem;

public class AddCompanyCertificateModel extends PageViewModel {
    public static final int SCHEMA_INSERT = 0;
    public static final int SCHEMA_MODIFY = 1;
    /**
     * Chosen before the page inflates. SCHEMA_INSERT (0) is also the int default, so a model whose
     * schema nobody set opens in add mode.
     */
    public int pageSchema;
    private MutableLiveData<CertificateItem> type;
    private MutableLiveData<CredentialEntity> entity;

    public MutableLiveData<CertificateItem> getType() {
        return type;
    }

    public void setType(MutableLiveData<CertificateItem> type) {
        this.type = type;
    }

    public MutableLiveData<CredentialEntity> getEntity() {
        return entity;
    }

    public void setEntity(MutableLiveData<CredentialEntity> entity) {
        this.entity = entity;
    }

    public void back() {
        getPageRouter().handleBackPressed();
    }

    public void saveCertificate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A schema value other than the two constants writes nothing.
                switch (pageSchema) {
                    case SCHEMA_INSERT:
                        // 插入后继续执行更新
                        CredentialBagModule.getInstance().getDatabase().getCredentialDao().insertCredential(entity.getValue());
                    case SCHEMA_MODIFY:
                        CredentialBagModule.getInstance().getDatabase().getCredentialDao().updateCredential(entity.getValue());
                        break;
                }
            }
        }).start();
        ((AddCompanyCertificateNavigator) getPageRouter()).toListPage();
    }
}
