/*
 * Lazily builds one Room database stored in the file tax_guide.db and hands out that single
 * instance. Its category and article DAOs come from the subclass TaxGuideDB_Impl.
 */
package com.calnerio.ekaikai.taxschool.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.support.annotation.NonNull;

import com.calnerio.ekaikai.app.AppExecutors;
import com.calnerio.ekaikai.taxguide.dao.CategoryDao;

public abstract class TaxGuideDB extends RoomDatabase {

    private static TaxGuideDB instance;


    /**
     * The check and the build run under the TaxSchoolDB class lock, so concurrent first calls
     * create one instance, and this method and TaxSchoolDB.getInstance block each other.
     */
    public static TaxGuideDB getInstance(final Context context, final AppExecutors executors) {
        synchronized (TaxSchoolDB.class) {
            if (instance == null) {
                instance = buildDatabase(context, executors);
            }
            return instance;
        }
    }

    private static TaxGuideDB buildDatabase(final Context context, final AppExecutors executors) {
        // If the stored schema version has no migration, Room drops and recreates the tables, so
        // stored rows are lost.
        return Room.databaseBuilder(context, TaxGuideDB.class, "tax_guide.db")
                .allowMainThreadQueries()
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                    }
                }).fallbackToDestructiveMigration().build();
    }

    public abstract CategoryDao getTaxguideDao();

    public abstract ArticleDao getArticleDao();

}
