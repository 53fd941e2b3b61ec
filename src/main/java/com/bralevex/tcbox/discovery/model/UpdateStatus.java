/*
 * Holds an update action code, progress and an error code. canDoUpdate needs action 50 and error
 * 0.
 */
package com.bralevex.tcbox.discovery.model;

public final class UpdateStatus {
    public int action;
    public int progress;
    public int error = 0;

    public UpdateStatus(int action, int progress) {
        this.action = action;
        this.progress = progress;
    }

    public boolean canDoUpdate() {
        return this.action == 50 && error == 0;
    }
}
