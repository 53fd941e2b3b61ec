package com.bralevex.tcbox.flashdrawer.data.settings.db;

/**
 * Reads and writes the settings table.
 */
public interface AppSettingDao {

    /**
     * Inserts or replaces the setting; returns its row id, or -1 on failure.
     */
    long saveOption(AppSettingsEntity entity);

    AppSettingsEntity getOption(String name, String userId, String savedFormat);
}
