/*
 * A subclass of the support FileProvider that adds no behavior of its own.
 */
package com.selvenia.media.util;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
