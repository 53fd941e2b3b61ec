/*
 * Page view model holding four LiveData slots, two for company info results and two for person
 * info results. None is initialised here, so each stays null until assigned.
 */
package com.calnerio.ekaikai.certification.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.certification.usecase.GetCompanyInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.GetPersonInfoUseCase;

public class CertificateArgumentModel extends PageViewModel {
    public MutableLiveData<GetCompanyInfoUseCase.ResultModel> mainToDetail;
    public MutableLiveData<GetCompanyInfoUseCase.ResultModel> detailToModify;
    public MutableLiveData<GetPersonInfoUseCase.ResultModel> mainTodetailPerson;
    public MutableLiveData<GetPersonInfoUseCase.ResultModel> detailToModifyPerson;

}
