/*
 * Declares the Room database that stores invoice titles, their sync records and credentials, and
 * provides one shared instance of it. getInstance builds the database on its first call while
 * holding a class lock, and callers reach each table through the DAO getters.
 */
package com.calnerio.ekaikai.credentialbag.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.support.annotation.NonNull;

import com.calnerio.ekaikai.app.AppExecutors;
import com.calnerio.ekaikai.credentialbag.certificate.dao.CredentialDao;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleDao;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleSyncDao;

public abstract class CredentialBagDB extends RoomDatabase {

    public abstract InvoiceTitleDao getTitleDao();

    public abstract InvoiceTitleSyncDao getTitleSyncDao();

    public abstract CredentialDao getCredentialDao();

    /**
     * Written only inside the class lock in getInstance; once set, every later caller gets it back
     * whatever context they pass.
     */
    private static CredentialBagDB instance;

    public static CredentialBagDB getInstance(Context context, AppExecutors appExecutors) {
        synchronized (CredentialBagDB.class) {
            if (instance == null) {
                instance = createDatabase(context, appExecutors);
            }
            return instance;
        }
    }

    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };

    private static CredentialBagDB createDatabase(Context context, AppExecutors appExecutors) {
        // The file is named "credential.db". allowMainThreadQueries lets queries run on the UI
        // thread, and fallbackToDestructiveMigration makes Room drop and rebuild the tables,
        // losing their rows, when it finds no migration path to the current version.
        return Room.databaseBuilder(context, CredentialBagDB.class, "credential.db")
                .allowMainThreadQueries()
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        // This callback adds nothing beyond the default onCreate.
                        super.onCreate(db);
                    }
                })
                .fallbackToDestructiveMigration()
                .build();
    }
}
