/*
 * Hosts the certification flow and picks its first page from the SHOW_PAGE extra of the launching
 * intent: company add, company detail, ID-card upload, person detail or, by default,
 * PageCertificate. The detail pages can receive a result model passed as a serializable extra.
 * That model is turned into a CompanyAuthResponse or PersonAuthResponse and handed to the page as
 * arguments. onCreate also gives the window a white status bar with light-status-bar icons.
 */
package com.calnerio.ekaikai.certification;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.app.baac.ViewPageActivity;
import com.calnerio.ekaikai.certification.model.CompanyAuthResponse;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;
import com.calnerio.ekaikai.auth.ui.addcompany.PageCompanyAdd;
import com.calnerio.ekaikai.auth.ui.addperson.PageIdCardUpLoad;
import com.calnerio.ekaikai.auth.ui.companydetail.PageCompanyDetail;
import com.calnerio.ekaikai.certification.ui.main.PageCertificate;
import com.calnerio.ekaikai.auth.ui.persondetail.PagePersonDetail;
import com.calnerio.ekaikai.certification.usecase.GetCompanyInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.GetPersonInfoUseCase;

public class CertificationActivity extends ViewPageActivity {

    /**
     * Intent extra key whose value must be one of the four page tags below.
     */
    public static final String SHOW_PAGE = "show_page";
    public static final String PAGE_CERTIFICATE_COMPANY = "page_certificate_company";
    public static final String PAGE_DETAIL_COMPANY = "page_detail_company";
    public static final String PAGE_CERTIFICATE_PERSON = "page_certificate_person";
    public static final String PAGE_DETAIL_PERSON = "page_certificate_detail";

    /**
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23 (Marshmallow), hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 白色背景灰色字
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected Fragment createFirstFragment() {
        Intent intent = getIntent();
        if (intent != null) {
            String pageTag = intent.getStringExtra(SHOW_PAGE);
            if (pageTag != null) {
                switch (pageTag) {
                    case PAGE_CERTIFICATE_COMPANY:
                        return new PageCompanyAdd();

                    case PAGE_DETAIL_COMPANY:
                        // If the intent carries no "company_info" extra, the detail page is still
                        // created, just without arguments.
                        PageCompanyDetail detailCompany = new PageCompanyDetail();
                        Bundle bundleCompany = buildCompanyBundle(intent);
                        if (bundleCompany != null) {
                            detailCompany.setArguments(bundleCompany);
                        }
                        return detailCompany;

                    case PAGE_CERTIFICATE_PERSON:
                        return new PageIdCardUpLoad();

                    case PAGE_DETAIL_PERSON:
                        // Same as the company case. Without a "person_info" extra the page gets no
                        // arguments.
                        PagePersonDetail detailPerson = new PagePersonDetail();
                        Bundle bundlePerson = buildPersonBundle(intent);
                        if (bundlePerson != null) {
                            detailPerson.setArguments(bundlePerson);
                        }
                        return detailPerson;
                }
            }
        }
        // Reached when the intent is null, has no SHOW_PAGE extra, or carries an unrecognised tag.
        return new PageCertificate();
    }

    /**
     * Returns null when there is no company result to pass, so the caller can skip setArguments.
     */
    private Bundle buildCompanyBundle(Intent intent) {
        CompanyAuthResponse companyInfo = parseCompanyInfo(intent);
        if (companyInfo != null) {
            Bundle bundle = new Bundle();
            // The page reads the argument under the key "companyInfo", which differs from the
            // intent extra key "company_info".
            bundle.putSerializable("companyInfo", companyInfo);
            return bundle;
        }
        return null;
    }

    private Bundle buildPersonBundle(Intent intent) {
        PersonAuthResponse personAuthResponse = parsePersonInfo(intent);
        if (personAuthResponse != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("personInfo", personAuthResponse);
            return bundle;
        }
        return null;
    }

    /**
     * The extra must be a GetCompanyInfoUseCase.ResultModel, or the cast throws. A missing extra
     * yields null.
     */
    private CompanyAuthResponse parseCompanyInfo(Intent intent) {
        CompanyAuthResponse response = null;
        GetCompanyInfoUseCase.ResultModel resultModel =
                (GetCompanyInfoUseCase.ResultModel) intent.getSerializableExtra("company_info");
        if (resultModel != null) {
            response = new CompanyAuthResponse();
            // The response is built from the use-case result through its convert method rather
            // than passed on as is.
            response.convert(resultModel);
        }
        return response;
    }

    /**
     * Same pattern as parseCompanyInfo, reading the "person_info" extra into a PersonAuthResponse.
     */
    private PersonAuthResponse parsePersonInfo(Intent intent){
        PersonAuthResponse authResponse = null;
        GetPersonInfoUseCase.ResultModel resultModel =
                (GetPersonInfoUseCase.ResultModel) intent.getSerializableExtra("person_info");
        if (resultModel != null) {
            authResponse = new PersonAuthResponse();
            authResponse.convert(resultModel);
        }
        return authResponse;
    }
}
