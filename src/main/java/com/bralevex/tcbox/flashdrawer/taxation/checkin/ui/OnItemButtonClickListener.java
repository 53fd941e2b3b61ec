/*
 * Receives a row position and button action id from CheckInAdapter.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkin.ui;

public interface OnItemButtonClickListener {
    void onItemButtonClick(int position, int actionId);
}
