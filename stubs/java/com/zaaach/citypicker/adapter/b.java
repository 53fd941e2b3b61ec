/* Stand-in for the CityPicker fork's pick listener under its obfuscated name adapter.b (library
 * not served): same callbacks as OnPickListener, typed with the obfuscated city bean b.a_2. */
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.b.a_2;

public interface b {
    void onPick(int position, a_2 data);

    void onLocate();
}
