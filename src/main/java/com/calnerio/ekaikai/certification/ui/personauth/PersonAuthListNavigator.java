/*
 * Moves the user from the person authentication list to the detail and add pages through the
 * director's showPage. Only the person detail route carries arguments; the other routes pass null
 * params.
 */
package com.calnerio.ekaikai.certification.ui.personauth;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.TransferParams;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;
import com.calnerio.ekaikai.certification.ui.addcompany.CompanyInfoFragment;
import com.calnerio.ekaikai.certification.ui.addperson.IdCardFragment;
import com.calnerio.ekaikai.certification.ui.companydetail.CompanyDetailFragment;
import com.calnerio.ekaikai.certification.ui.persondetail.PersonDetailFragment;

/**
 * 页面路由
 */

public class PersonAuthListNavigator extends PageRouter<PersonAuthListFragment> {

  /**
   * 跳转至 -> {@link CompanyDetailFragment}页面
   */
  public void toCompanyDetailPage() {
    // Opens the company detail page with no parameters.
    getDirector().showPage(CompanyDetailFragment.class, null);
  }

  /**
   * 跳转到 -> {@link PersonDetailFragment}页面
   */
  public void toPersonDetailPage(PersonAuthResponse entity) {
    TransferParams params = new TransferParams();
    // The "personInfo" key must match the key that PersonDetailFragment.loadPersonInfo reads back,
    // or the detail page stays empty.
    params.pageParams.putSerializable("personInfo", entity);
    getDirector().showPage(PersonDetailFragment.class, params);
  }

  /**
   * -> {@link IdCardFragment}
   */
  public void toPersonAuthAddPage() {
    // Opens the ID card page with no parameters, so it starts without an existing record.
    getDirector().showPage(IdCardFragment.class, null);
  }

  /**
   * 跳转至添加企业认证页面
   */
  public void toCompanyAuthAddPage() {
    // Opens the company info page with no parameters.
    getDirector().showPage(CompanyInfoFragment.class, null);
  }

}
