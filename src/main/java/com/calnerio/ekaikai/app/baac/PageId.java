package com.calnerio.ekaikai.app.baac;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Layout resource id of a {@link ViewPage}.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PageId {
    /**
     * Layout resource id that ViewPage inflates. Subclasses do not inherit it.
     */
    int id();
}
