/*
 * A Room database over the Invoice and tax_unit tables, exposed through a single shared instance
 * for the process. getInstance builds the database on its first call and returns the cached object
 * on every later call. The DAO getters are abstract and are implemented by TcServiceDB_Impl.
 */
package com.calnerio.ekaikai.tcservice_3rd;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.support.annotation.NonNull;

import com.calnerio.ekaikai.app.AppExecutors;
import com.calnerio.ekaikai.tcservice_3rd.invoiceverify.db.InvoiceDao;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.dao.TaxUnitDao;

/**
 *
 *  invoice/taxplace database
 *
 */
public abstract class TcServiceDB extends RoomDatabase {

    /**
     * The shared instance, which stays null until the first getInstance call.
     */
    private static TcServiceDB instance;

    /**
     * Only the context passed on the first call is used to build the database. Later calls ignore
     * their arguments.
     */
    public static TcServiceDB getInstance(final Context context, final AppExecutors executors) {
        if (instance == null) {
             instance = buildDatabase(context, executors);
        }

        return instance;
    }

    private static TcServiceDB buildDatabase(final Context context, final AppExecutors executors) {
        // allowMainThreadQueries lets DAO calls run on the UI thread.
        // fallbackToDestructiveMigration drops and recreates the tables when the stored schema
        // version differs and no migration is supplied, so saved invoices and tax units are lost
        // on such an upgrade.
        return Room.databaseBuilder(context, TcServiceDB.class, "tc_service.db")
                .allowMainThreadQueries()
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                    }
                })
                .fallbackToDestructiveMigration()
                .build();
    }

    public abstract InvoiceDao getInvoiceDao();
    public abstract TaxUnitDao getTaxUnitDao();

}
