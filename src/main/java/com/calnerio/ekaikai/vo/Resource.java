/*
 * Pairs a Status with an optional payload and an optional message as one immutable value. The
 * three factories fix the status, and only error sets a message. equals and hashCode both use
 * status, message and data, so equal instances hash alike.
 */
package com.calnerio.ekaikai.vo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class Resource<T> {
    /**
     * Never null by contract. equals compares it by identity, which is exact for enum constants.
     */
    @NonNull
    public final Status status;

    @Nullable
    public final T data;

    @Nullable
    public final String message;

    public Resource(@NonNull Status status, @Nullable T data, @Nullable String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(String msg, @Nullable T data) {
        return new Resource<>(Status.ERROR, data, msg);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Status.LOADING, data, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            Resource<?> resource = (Resource<?>) o;
            // The exact runtime class must match, so a subclass instance never equals a plain
            // Resource. Status is checked first. Message and data then each match when both are
            // null or when equals holds.
            return this.status != resource.status ? false : (this.message != null ? this.message.equals(resource.message) : resource.message == null) && (this.data != null ? this.data.equals(resource.data) : resource.data == null);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = this.status.hashCode();
        // A 31-multiplier fold over the same three fields that equals uses, with a null field
        // counting as 0.
        result = 31 * result + (this.message != null ? this.message.hashCode() : 0);
        result = 31 * result + (this.data != null ? this.data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Resource{status=" + this.status + ", message='" + this.message + '\'' + ", data=" + this.data + '}';
    }
}
