/*
 * Picks the first fragment of the certification screen from the SHOW_PAGE string extra: an upload
 * page for person or company certification, or a detail page for either. A detail page gets
 * arguments only when the launching intent carried a serializable result model, which is converted
 * into an auth response and put in a bundle. A missing intent, a missing extra or an unknown value
 * opens MainPage.
 */
package com.calnerio.ekaikai.auth.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calnerio.ekaikai.app.baac.ViewPageActivity;
import com.calnerio.ekaikai.certification.model.CompanyAuthResponse;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;
import com.calnerio.ekaikai.auth.ui.addcompany.PageCompanyAdd;
import com.calnerio.ekaikai.auth.ui.addperson.PageIdCardUpLoad;
import com.calnerio.ekaikai.auth.ui.companydetail.PageCompanyDetail;
import com.calnerio.ekaikai.auth.ui.persondetail.PagePersonDetail;
import com.calnerio.ekaikai.certification.usecase.GetCompanyInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.GetPersonInfoUseCase;

public class CertificationActivity extends ViewPageActivity {
    /**
     * Key of the string extra read in createFirstFragment; its value should be one of the PAGE_
     * constants below.
     */
    public static final String SHOW_PAGE = "show_page";
    public static final String PAGE_CERTIFICATE_PERSON = "page_certificate_person"; //个人认证
    public static final String PAGE_CERTIFICATE_COMPANY = "page_certificate_company"; //企业认证
    public static final String PAGE_DETAIL_COMPANY = "page_detail_company"; //企业详情
    public static final String PAGE_DETAIL_PERSON = "page_certificate_detail"; //个人详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment createFirstFragment() {
        Intent intent = getIntent();
        if (intent != null) {
            String page = intent.getStringExtra(SHOW_PAGE);
            if (page != null) {
                switch (page) {
                    case PAGE_CERTIFICATE_PERSON:
                        return new PageIdCardUpLoad();
                    case PAGE_CERTIFICATE_COMPANY:
                        return new PageCompanyAdd();
                    // Without a "person_info" extra, the fragment is returned with no arguments;
                    // the company case below works the same way with "company_info".
                    case PAGE_DETAIL_PERSON: {// 个人详情
                        PagePersonDetail personDetailFragment = new PagePersonDetail();
                        Bundle  bundle = buildPersonBundle(intent);
                        if (bundle != null) {
                            personDetailFragment.setArguments(bundle);
                        }
                        return personDetailFragment;
                    }
                    case PAGE_DETAIL_COMPANY: {// 企业详情
                        PageCompanyDetail pageCompanyDetail = new PageCompanyDetail();
                        Bundle bundle = buildCompanyBundle(intent);
                        if (bundle != null) {
                            pageCompanyDetail.setArguments(bundle);
                        }
                        return pageCompanyDetail;
                    }
                    default:
                        return new MainPage();
                }
            }
        }
        return new MainPage();
    }

    /**
     * Puts the converted company info under "companyInfo", or returns null instead of an empty
     * bundle when there is none, so the caller leaves the fragment's arguments unset.
     */
    private Bundle buildCompanyBundle(Intent intent) {
        CompanyAuthResponse info = parseCompanyInfo(intent);
        final Bundle bundle;
        if (info != null) {
            bundle = new Bundle();
            bundle.putSerializable("companyInfo", info);
        } else {
            bundle = null;
        }
        return bundle;
    }

    private Bundle buildPersonBundle(Intent intent) {
        PersonAuthResponse info = parsePersonInfo(intent);
        final Bundle bundle;
        if (info != null) {
            bundle = new Bundle();
            bundle.putSerializable("personInfo", info);
        } else {
            bundle = null;
        }
        return bundle;
    }

    /**
     * Reads "company_info" as a GetCompanyInfoUseCase.ResultModel; an extra of another type makes
     * the cast throw ClassCastException.
     */
    private CompanyAuthResponse parseCompanyInfo(Intent intent) {
        GetCompanyInfoUseCase.ResultModel companyInfo = (GetCompanyInfoUseCase.ResultModel) intent.getSerializableExtra("company_info");
        if (companyInfo != null) {
            CompanyAuthResponse info = new CompanyAuthResponse();
            info.convert(companyInfo);
            return info;
        } else {
            return null;
        }
    }

    /**
     * Converts the person result under "person_info" the same way, producing the object that
     * PagePersonDetail receives under "personInfo".
     */
    private PersonAuthResponse parsePersonInfo(Intent intent) {
        GetPersonInfoUseCase.ResultModel resultModel = (GetPersonInfoUseCase.ResultModel) intent.getSerializableExtra("person_info");
        if (resultModel != null) {
            PersonAuthResponse info = new PersonAuthResponse();
            info.convert(resultModel);
            return info;
        } else {
            return null;
        }
    }
}
