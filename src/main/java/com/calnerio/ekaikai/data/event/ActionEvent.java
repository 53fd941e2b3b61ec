/*
 * Event holding one boolean flag that stays public and mutable after construction.
 */
package com.calnerio.ekaikai.data.event;

public class ActionEvent {
    public boolean action;

    public ActionEvent(boolean action) {
        this.action = action;
    }
}
