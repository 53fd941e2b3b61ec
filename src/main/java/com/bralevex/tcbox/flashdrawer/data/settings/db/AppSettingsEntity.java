package com.bralevex.tcbox.flashdrawer.data.settings.db;

/**
 * One stored setting: a value under a name, per user and saved format.
 */
public class AppSettingsEntity {
    public String name;
    public String value;
    public String userId;
    public String savedFormat;

    public AppSettingsEntity(String name, String value, String userId, String savedFormat) {
        this.name = name;
        this.value = value;
        this.userId = userId;
        this.savedFormat = savedFormat;
    }
}
