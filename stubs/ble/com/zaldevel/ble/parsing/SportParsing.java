// Stand-in for the watch SDK's SportParsing: only whether a sport-data sync is running.
package com.zaldevel.ble.parsing;

public class SportParsing {
    private static final SportParsing INSTANCE = new SportParsing();

    private volatile boolean syncingSportData;

    public static SportParsing getInstance() {
        return INSTANCE;
    }

    /** True from the sync command until the watch has answered it. */
    public boolean isSyncingSportData() {
        return syncingSportData;
    }

    public void setSyncingSportData(boolean syncingSportData) {
        this.syncingSportData = syncingSportData;
    }
}
