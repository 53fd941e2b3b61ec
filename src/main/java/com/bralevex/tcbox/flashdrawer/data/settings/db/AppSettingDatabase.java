/*
 * Stores settings in a SQLite table keyed by name, user id and saved format, through a single
 * process-wide helper. getInstance creates the helper once with the application context; later
 * calls return it and ignore their arguments. The inner DAO maps a null user id or format to the
 * empty string on both write and read, so the null and empty forms refer to the same row, and a
 * write replaces any row that has the same key.
 */
package com.bralevex.tcbox.flashdrawer.data.settings.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bralevex.tcbox.flashdrawer.core.AppExecutors;

/**
 * The module's settings database: one table of (name, userId, savedFormat) → value.
 */
public class AppSettingDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "tcbox-settings.db";
    private static final String TABLE = "app_settings";
    private static AppSettingDatabase instance;

    private final AppExecutors executors;
    private final AppSettingDao settingDao = new SettingDao();

    private AppSettingDatabase(Context context, AppExecutors executors) {
        // Opens the database at schema version 1.
        super(context, DATABASE_NAME, null, 1);
        this.executors = executors;
    }

    public static synchronized AppSettingDatabase getInstance(Context context, AppExecutors executors) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the shared helper does
            // not hold on to an activity.
            instance = new AppSettingDatabase(context.getApplicationContext(), executors);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The three-column primary key is what lets CONFLICT_REPLACE in saveOption overwrite an
        // existing setting instead of adding a second row.
        db.execSQL("CREATE TABLE " + TABLE + " (name TEXT NOT NULL, value TEXT, userId TEXT NOT NULL, "
                + "savedFormat TEXT NOT NULL, PRIMARY KEY (name, userId, savedFormat))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public AppExecutors getExecutors() {
        return executors;
    }

    public AppSettingDao appSettingDao() {
        return settingDao;
    }

    private class SettingDao implements AppSettingDao {
        @Override
        public long saveOption(AppSettingsEntity entity) {
            ContentValues values = new ContentValues();
            values.put("name", entity.name);
            values.put("value", entity.value);
            values.put("userId", entity.userId == null ? "" : entity.userId);
            values.put("savedFormat", entity.savedFormat == null ? "" : entity.savedFormat);
            // Returns the new row id, or -1 when the insert fails.
            return getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        @Override
        public AppSettingsEntity getOption(String name, String userId, String savedFormat) {
            // Nulls become empty strings here as in saveOption, so a setting saved with a null
            // user id is found by a null or an empty one.
            String[] args = {name, userId == null ? "" : userId, savedFormat == null ? "" : savedFormat};
            try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"value"},
                    "name = ? AND userId = ? AND savedFormat = ?", args, null, null, null)) {
                // No matching row yields null.
                if (!cursor.moveToFirst()) {
                    return null;
                }
                // The entity is built from the normalized key values, so a query with a null
                // userId returns an entity whose userId is the empty string.
                return new AppSettingsEntity(args[0], cursor.getString(0), args[1], args[2]);
            }
        }
    }
}
