/*
 * Declares the Room operations on the credential table: batch insert, delete and update of
 * entities, and two observable queries that return every row whose category is 0 or 1.
 */
package com.calnerio.ekaikai.credentialbag.certificate.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface CredentialDao {

    @Insert
    void insertCredential(CredentialEntity... entities);

    @Delete
    void deleteCredential(CredentialEntity... entities);

    @Update
    void updateCredential(CredentialEntity... entities);

    @Query("SELECT * FROM credential where category = 0")
    LiveData<List<CredentialEntity>> findAllPerson();

    @Query("SELECT * FROM credential where category = 1")
    LiveData<List<CredentialEntity>> findAllCompany();

}
