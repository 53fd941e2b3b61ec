/* Stand-in for the CityPicker fork's city store under its obfuscated name c.a_2 (library not
 * served): the same in-code city table as db.DBManager. */
package com.zaaach.citypicker.c;

import android.content.Context;

import com.zaaach.citypicker.db.DBManager;

public class a_2 extends DBManager {
    public a_2(Context context) {
        super(context);
    }
}
