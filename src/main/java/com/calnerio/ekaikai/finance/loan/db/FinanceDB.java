/*
 * Holds the finance module's Room database. getInstance builds one shared instance on first use,
 * stored in the file finance.db, and callers reach loan product and order storage through the two
 * DAO accessors.
 */
package com.calnerio.ekaikai.finance.loan.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.support.annotation.NonNull;

import com.calnerio.ekaikai.app.AppExecutors;

/**
 * @description 金融模块room数据库
 */
public abstract class FinanceDB extends RoomDatabase {
    private static FinanceDB instance;

    public abstract LoanDao getLoanDao();

    public abstract OrderInfoDao getOrderDao();

    public static FinanceDB getInstance(Context context, AppExecutors executors) {
        synchronized (FinanceDB.class) {
            // The check runs inside the class lock, so concurrent first calls build only one
            // database. Later calls return it and ignore their own arguments.
            if (instance == null) {
                instance = createDatabase(context, executors);
            }
            return instance;
        }
    }

    private static FinanceDB createDatabase(Context context, AppExecutors executors) {
        // If the stored schema version has no migration path, fallbackToDestructiveMigration has
        // Room drop and recreate the tables, and their rows are lost.
        return Room.databaseBuilder
                (
                        context,
                        FinanceDB.class,
                        "finance.db")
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
}
