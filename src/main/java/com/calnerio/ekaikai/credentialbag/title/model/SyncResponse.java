/*
 * Result of syncing one item: its id and, when set, an error code and message.
 */
package com.calnerio.ekaikai.credentialbag.title.model;

public class SyncResponse {
    public int id;
    public SyncResponseError error;

    public class SyncResponseError {
        public int code;
        public String message;
    }
}
