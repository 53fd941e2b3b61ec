package com.calnerio.ekaikai.account.page.protocol;

import com.calnerio.ekaikai.app.baac.PageViewModel;

/**
 * 显示的ViewModel
 */
public class ProtocolPageViewModel extends PageViewModel {

}
