/*
 * Storage contract for credential rows: varargs insert, delete and update, plus two observable
 * queries that split rows by category.
 */
package com.calnerio.ekaikai.credentialbag.certificate.db;

import android.arch.lifecycle.LiveData;

import java.util.List;

public interface CredentialDao {
    void insertCredential(CredentialEntity... credentials);

    void deleteCredential(CredentialEntity... credentials);

    void updateCredential(CredentialEntity... credentials);

    LiveData<List<CredentialEntity>> findAllPerson();

    LiveData<List<CredentialEntity>> findAllCompany();
}
