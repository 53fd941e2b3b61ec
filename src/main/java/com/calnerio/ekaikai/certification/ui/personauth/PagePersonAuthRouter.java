/*
 * Maps navigation requests from the person-auth list to their target pages, each opened through
 * the owning page's showPage. Only the person detail route carries parameters; the others pass
 * null.
 */
package com.calnerio.ekaikai.certification.ui.personauth;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;
import com.calnerio.ekaikai.certification.ui.addcompany.PageCompanyAdd;
import com.calnerio.ekaikai.certification.ui.addperson.PageIdCardUpLoad;
import com.calnerio.ekaikai.certification.ui.companydetail.PageCompanyDetail;
import com.calnerio.ekaikai.certification.ui.persondetail.PagePersonDetail;

public class PagePersonAuthRouter extends PageRouter<PagePersonAuthList> {
	public void toCompanyDetailPage() {
		getPage().showPage(PageCompanyDetail.class, null);
	}

	public void toPersonDetailPage(PersonAuthResponse response) {
		PageTransferParams params = new PageTransferParams();
		// The record travels as a Serializable under the key "personInfo"; the receiving page
		// reads it back by that same key.
		params.pageParams.putSerializable("personInfo", response);

		getPage().showPage(PagePersonDetail.class, params);
	}

	public void toPersonAuthAddPage() {
		getPage().showPage(PageIdCardUpLoad.class, null);
	}

	public void toCompanyAuthAddPage() {
		getPage().showPage(PageCompanyAdd.class, null);
	}
}
