/*
 * Holds the selected invoice title for the detail page and turns page actions into moves on the
 * page router; the title holder is injected by DetailViewFactory rather than created here, so
 * getTitle returns null until setTitle runs.
 */
package com.calnerio.ekaikai.credentialbag.title.detail;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.credentialbag.CredentialBagModule;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;

public class InvoiceTitleDetailModel extends PageViewModel {
  private final CredentialBagModule component;

  private MutableLiveData<InvoiceTitleEntity> title;

  public InvoiceTitleDetailModel() {
    this.component = CredentialBagModule.getInstance();
  }

  public MutableLiveData<InvoiceTitleEntity> getTitle() {
    return title;
  }

  public void setTitle(MutableLiveData<InvoiceTitleEntity> title) {
    this.title = title;
  }

  /**
   * The cast needs the router built by PageInvoiceTitleDetail.createPageRouter, a DetailNavigator;
   * any other router throws ClassCastException.
   */
  public void toAddPage() {
    ((DetailNavigator) getPageRouter()).toAddPage();
  }

  public void toListPage() {
    ((DetailNavigator) getPageRouter()).toListPage();
  }

  public void toQrPage() {
    ((DetailNavigator) getPageRouter()).toQrPage();
  }

  public void back() {
    getPageRouter().handleBackPressed();
  }
}
