/*
 * Gives access to the settings DAO of one AppSettingDatabase through a shared instance.
 */
package com.bralevex.tcbox.flashdrawer.data;

import com.bralevex.tcbox.flashdrawer.data.settings.db.AppSettingDao;
import com.bralevex.tcbox.flashdrawer.data.settings.db.AppSettingDatabase;

/**
 * The module's stored data, over the settings database.
 */
public class DataRepository {
    private static DataRepository instance;

    private final AppSettingDatabase database;

    private DataRepository(AppSettingDatabase database) {
        this.database = database;
    }

    public static synchronized DataRepository getInstance(AppSettingDatabase database) {
        // A call with a different database replaces the shared instance, while callers that kept
        // the old one still use the old database.
        if (instance == null || instance.database != database) {
            instance = new DataRepository(database);
        }
        return instance;
    }

    public AppSettingDao getAppSettings() {
        return database.appSettingDao();
    }
}
