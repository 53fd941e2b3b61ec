/*
 * Subclasses FileProvider with no added behaviour, keeping the public no-argument constructor.
 */
package com.calnerio.ekaikai.util;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
    public GenericFileProvider() {
        //Required empty public constructor
    }
}
