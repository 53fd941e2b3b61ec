/*
 * Room database for account users, built once per process through getInstance and exposing UserDao
 * for reads and writes.
 */
package com.calnerio.ekaikai.account.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.support.annotation.NonNull;

import com.calnerio.ekaikai.app.AppExecutors;

public abstract class UserServiceDB extends RoomDatabase {

    private static final String DATABASE_NAME = "ekk_account.db";

    private static UserServiceDB INSTANCE;

    public abstract UserDao getUserDao();

    /**
     * The unsynchronized test skips the lock once the database exists. The second test, inside the
     * lock, stops two racing first callers from each building a database.
     */
    public static UserServiceDB getInstance(final Context context, final AppExecutors executors) {
        if (INSTANCE == null) {
            synchronized (UserServiceDB.class) {
                if (INSTANCE == null) {
                    INSTANCE = buildDatabase(context, executors);
                }
            }
        }
        return INSTANCE;
    }

    private static UserServiceDB buildDatabase(final Context context,
                                                     final AppExecutors executors) {
        // Opens ekk_account.db. allowMainThreadQueries lets DAO calls run on the UI thread, and
        // fallbackToDestructiveMigration drops and recreates tables on a version change that has
        // no migration, losing stored users.
        return Room.databaseBuilder(context, UserServiceDB.class, DATABASE_NAME)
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
