/* Stand-in for the CityPicker fork's OnPickListener (library not served): told which city was
 * picked, or that the user asked to locate again. */
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
    void onPick(int position, City data);

    void onLocate();
}
