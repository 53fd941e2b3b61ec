/*
 * Lazily builds and caches one Room database stored in taxschool.db, and exposes its menu and
 * article DAOs through abstract getters.
 */
package com.calnerio.ekaikai.taxschool.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.support.annotation.NonNull;

import com.calnerio.ekaikai.app.AppExecutors;

/**
 * 税务小课堂
 */
public abstract class TaxSchoolDB extends RoomDatabase {

    private static TaxSchoolDB instance;


    /**
     * Builds the database on the first call under the TaxSchoolDB class lock.
     * TaxGuideDB.getInstance takes the same lock, so the two builds never run at once.
     */
    public static TaxSchoolDB getInstance(final Context context, final AppExecutors executors) {
        synchronized (TaxSchoolDB.class) {
            if (instance == null) {
                instance = buildDatabase(context, executors);
            }
            return instance;
        }
    }

    private static TaxSchoolDB buildDatabase(final Context context, final AppExecutors executors) {
        // Main-thread queries are allowed, and an upgrade without a migration drops and recreates
        // every table, discarding stored rows.
        return Room.databaseBuilder(context, TaxSchoolDB.class, "taxschool.db")
                .allowMainThreadQueries()
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                    }
                }).fallbackToDestructiveMigration().build();
    }

    public abstract MenuDao getFindMenuDao();

    public abstract ArticleDao getArticleDao();
}
