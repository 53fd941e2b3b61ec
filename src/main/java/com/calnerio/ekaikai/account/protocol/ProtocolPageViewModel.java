/*
 * A view model for the protocol screen with no state of its own.
 */
package com.calnerio.ekaikai.account.protocol;

import com.calnerio.ekaikai.app.baac.PageViewModel;

public class ProtocolPageViewModel extends PageViewModel {
}
