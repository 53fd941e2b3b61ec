package com.calnerio.ekaikai.account.page.protocol;

import com.calnerio.ekaikai.app.baac.ViewPage;

/**
 * Gives ProtocolPage a view model hub with no added members.
 */
public class ProtocolPageHost extends ViewPage.ViewModelHub {
}
