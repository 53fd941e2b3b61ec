/*
 * An empty view model hub for ProtocolPage, adding nothing to the base hub.
 */
package com.calnerio.ekaikai.account.protocol;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class ProtocolPageProvider extends BasePageFragment.ViewModelHub{

}
