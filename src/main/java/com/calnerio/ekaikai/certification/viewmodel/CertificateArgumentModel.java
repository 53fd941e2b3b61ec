package com.calnerio.ekaikai.certification.viewmodel;

import android.arch.lifecycle.l;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.certification.usecase.GetCompanyInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.GetPersonInfoUseCase;

/**
 * Holds results handed between pages; each field name gives the source and target page.
 */
public class CertificateArgumentModel extends PageViewModel {
    public l<GetCompanyInfoUseCase.ResultModel> mainToDetail;
    public l<GetCompanyInfoUseCase.ResultModel> detailToModify;
    public l<GetPersonInfoUseCase.ResultModel> mainTodetailPerson;
    public l<GetPersonInfoUseCase.ResultModel> detailToModifyPerson;

}
