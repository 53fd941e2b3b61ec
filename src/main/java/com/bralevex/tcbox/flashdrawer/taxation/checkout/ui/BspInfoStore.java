/*
 * Holds one BspInfo value through a setter and getter pair.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkout.ui;

import com.bralevex.tcbox.taxdevice.model.BspInfo;

public interface BspInfoStore {

      void setBspInfo(BspInfo info);

      BspInfo getBspInfo();

}
