/*
 * Resolves data binding lookups for a fixed set of layouts using only constants. getDataBinder
 * takes a layout id and a root view, picks the binding class for that id, checks that the view's
 * tag is exactly the string expected for that layout, and only then builds the binding.
 * getLayoutId goes the other way, from tag string to layout id, and convertBrIdToString maps a
 * small property id to a name through a static table. The only shared state is that name table,
 * which no method here writes, so calls need no order and each lookup stands alone. Misses give
 * null or 0, while a known layout id paired with a missing or wrong tag throws.
 */
package android.databinding;

import android.view.View;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.account.databinding.PageAccountLoginBinding;
import com.calnerio.ekaikai.account.databinding.PageAccountSettingBinding;
import com.calnerio.ekaikai.account.databinding.PageApplySuccessBinding;
import com.calnerio.ekaikai.account.databinding.PageApprovesListBinding;
import com.calnerio.ekaikai.account.databinding.PageCertificateBinding;
import com.calnerio.ekaikai.account.databinding.PageCertificationBinding;
import com.calnerio.ekaikai.account.databinding.PageCompanyDetailBinding;
import com.calnerio.ekaikai.account.databinding.PageCompanyInfoBinding;
import com.calnerio.ekaikai.account.databinding.PageFinishBinding;
import com.calnerio.ekaikai.account.databinding.PageIdCardBinding;
import com.calnerio.ekaikai.account.databinding.PageInfoBinding;
import com.calnerio.ekaikai.account.databinding.PageInfoModifyBinding;
import com.calnerio.ekaikai.account.databinding.PagePersonDetailBinding;
import com.calnerio.ekaikai.account.databinding.PagePersonalQuaBinding;
import com.calnerio.ekaikai.account.databinding.PagePhotoBinding;
import com.calnerio.ekaikai.account.databinding.PageProtocolBinding;
import com.calnerio.ekaikai.account.databinding.PageRegisterBinding;
import com.calnerio.ekaikai.account.databinding.PageRegisterVerifyBinding;
import com.calnerio.ekaikai.account.databinding.PageVerifyCodeLoginBinding;
import com.calnerio.ekaikai.credentialbag.databinding.AddCertificateBinding;
import com.calnerio.ekaikai.credentialbag.databinding.AddPicDoubleBinding;
import com.calnerio.ekaikai.credentialbag.databinding.AddTitleBinding;
import com.calnerio.ekaikai.credentialbag.databinding.CertificateDetailBinding;
import com.calnerio.ekaikai.credentialbag.databinding.CertificateDetailCompanyBinding;
import com.calnerio.ekaikai.credentialbag.databinding.CertificateListBinding;
import com.calnerio.ekaikai.credentialbag.databinding.CertificatePhotoCompanyBinding;
import com.calnerio.ekaikai.credentialbag.databinding.InvoiceTitleListBinding;
import com.calnerio.ekaikai.credentialbag.databinding.MyCertificateTypesBinding;
import com.calnerio.ekaikai.credentialbag.databinding.TitleDetailBinding;
import com.calnerio.ekaikai.credentialbag.databinding.TitleQrBinding;
import com.calnerio.ekaikai.databinding.AccountBinding;
import com.calnerio.ekaikai.databinding.EkkPageLoginBinding;
import com.calnerio.ekaikai.databinding.PageDiscoveryBinding;
import com.calnerio.ekaikai.databinding.PageFullFuncBinding;
import com.calnerio.ekaikai.databinding.PageMainBinding;
import com.calnerio.ekaikai.databinding.PageMainNavigationBinding;
import com.calnerio.ekaikai.databinding.PageMineBinding;
import com.calnerio.ekaikai.databinding.PageServiceBinding;
import com.calnerio.ekaikai.databinding.RegisterBinding;
import com.calnerio.ekaikai.databinding.SplashPageBinding;
import com.calnerio.ekaikai.finance.databinding.ApplyBinding;
import com.calnerio.ekaikai.finance.databinding.JobInfoBinding;
import com.calnerio.ekaikai.finance.databinding.LoanBinding;
import com.calnerio.ekaikai.finance.databinding.LoanDetailBinding;
import com.calnerio.ekaikai.finance.databinding.PageOkBinding;
import com.calnerio.ekaikai.finance.databinding.PagePostOrderBinding;
import com.calnerio.ekaikai.finance.databinding.PageScheduleDetailBinding;
import com.calnerio.ekaikai.finance.databinding.PageScheduleListBinding;
import com.calnerio.ekaikai.finance.databinding.PageScheduleQueryBinding;
import com.calnerio.ekaikai.taxschool.binding.AnswerPageBinding;
import com.calnerio.ekaikai.taxschool.binding.ComPageBinding;
import com.calnerio.ekaikai.taxschool.binding.FilloutPageBinding;
import com.calnerio.ekaikai.taxschool.binding.PageReportBinding;
import com.calnerio.ekaikai.taxschool.binding.PageTaxSchoolBinding;
import com.calnerio.ekaikai.taxschool.binding.PageWebViewBinding;
import com.calnerio.ekaikai.taxschool.binding.PolicyPageBinding;
import com.calnerio.ekaikai.taxschool.binding.RecommendPageBinding;
import com.calnerio.ekaikai.taxschool.binding.TaxGuideListBinding;
import com.calnerio.ekaikai.tcservice_3rd.binding.EnterpriseDetailBinding;
import com.calnerio.ekaikai.tcservice_3rd.binding.EnterpriseQueryBinding;
import com.calnerio.ekaikai.tcservice_3rd.binding.InvoiceVerifyDetailBinding;
import com.calnerio.ekaikai.tcservice_3rd.binding.InvoiceVerifyListBinding;
import com.calnerio.ekaikai.tcservice_3rd.binding.InvoiceVerifyQrBinding;
import com.calnerio.ekaikai.tcservice_3rd.binding.InvoiceVerifyQueryBinding;
import com.calnerio.ekaikai.tcservice_3rd.binding.TaxMapListBinding;
import com.bralevex.tcbox.flashdrawer.databinding.DeviceConfigModeHelpBinding;
import com.bralevex.tcbox.flashdrawer.databinding.EditStaffBinding;
import com.bralevex.tcbox.flashdrawer.databinding.ForgetPwdBinding;
import com.bralevex.tcbox.flashdrawer.databinding.IpConfigViewBinding;
import com.bralevex.tcbox.flashdrawer.ui.databinding.LoginBinding;
import com.bralevex.tcbox.flashdrawer.ui.databinding.LoginOldBinding;
import com.bralevex.tcbox.flashdrawer.databinding.PageAgreementBinding;
import com.bralevex.tcbox.flashdrawer.databinding.PageChangePwdBinding;
import com.bralevex.tcbox.flashdrawer.databinding.PageConfigDeviceLanBinding;
import com.bralevex.tcbox.flashdrawer.databinding.PageDeviceConfigModeHelpBinding;
import com.bralevex.tcbox.flashdrawer.ui.databinding.StaffListBinding;
import com.bralevex.tcbox.flashdrawer.ui.databinding.UserInfoBinding;
import com.bralevex.tcbox.flashdrawer.ui.databinding.UserRegBinding;
import com.bralevex.tcbox.flashdrawer.ui.databinding.UserWebBinding;

/**
 * Serves the data binding library through three independent lookups on constants: layout id plus
 * root view to a new binding object, tag string to layout id, and property id to property name.
 * Instances hold no fields, so one instance can serve any number of calls and the calls may come
 * in any order.
 */
class e extends DataBinderMapper {
  /**
   * Holder class. The JVM initializes InnerBrLookup, and so builds the array, on first use of
   * InnerBrLookup.sKeys. Since the class is private, that use can only come from inside this
   * mapper, here from convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Position in the array is the property id, so the order of the names is the contract:
     * inserting a name before "status" would change what id 2 means. Only convertBrIdToString
     * reads the array, and it checks ids against the length, so appending a name widens the
     * accepted id range with no other edit.
     */
    static String[] sKeys = {"_all","presenter","status"};
  }
  /**
   * There are no fields to set. Every lookup works from constants, switches and the static table
   * in InnerBrLookup.
   */
  public e() {
  }
  /**
   * Chooses the binding class by layoutId first and only then checks the root view's tag, which
   * must be the exact string "layout/" plus the layout name plus "_0". Outcomes: an unknown id
   * gives null; a known id with a null tag throws RuntimeException; a known id with any other tag
   * throws IllegalArgumentException; a matching tag gives a new binding built from the given
   * component and view. For example, R.layout.page_main with the tag layout/page_main_0 yields a
   * new PageMainBinding on every call.
   */
  @Override 
  public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
    // Each R.layout value used as a case label must be a compile-time constant, and no two may be
    // equal, or this switch will not compile; the order of the cases has no effect on which one
    // runs.
    switch(layoutId) {
      // Each case ends in a return or a throw, so control never falls into the next case; the same
      // three steps of null check, exact match and rejection repeat for every layout below.
      case  R.layout.ekk_account:
        // The null test comes first so a view with no tag gets its own RuntimeException; without
        // it the equals below would simply return false and the view would reach the
        // IllegalArgumentException with "Received: null".
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The literal is the receiver of equals, so a tag that is not a String, such as an Integer
        // 5, compares false instead of failing and ends in the IllegalArgumentException below with
        // "Received: 5". Only the _0 suffix is accepted, so a view tagged layout/ekk_account_1 is
        // rejected.
        if ("layout/ekk_account_0".equals(view.getTag())) {
          // Nothing about the new binding is kept here; each call builds a fresh object and the
          // caller owns it.
          return new AccountBinding(dataBindingComponent, view);
        }
        // The message reads the tag again through string concatenation, so it shows the tag's
        // toString: a page_main view passed with the ekk_account id gives "The tag for ekk_account
        // is invalid. Received: layout/page_main_0".
        throw new IllegalArgumentException("The tag for ekk_account is invalid. Received: " + view.getTag());
      // AddTitleBinding comes from a different package than AccountBinding above; which class is
      // built is fixed by the import list and this case, not by the layout name.
      case  R.layout.ekk_page_add_title:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/ekk_page_add_title_0".equals(view.getTag())) {
          return new AddTitleBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ekk_page_add_title is invalid. Received: " + view.getTag());
      // ekk_page_login is one of several login layouts with separate ids, each mapped to its own
      // class here (EkkPageLoginBinding, and further down PageAccountLoginBinding, LoginBinding
      // and LoginOldBinding), so the id passed in alone decides which binding is built.
      case  R.layout.ekk_page_login:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/ekk_page_login_0".equals(view.getTag())) {
          return new EkkPageLoginBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ekk_page_login is invalid. Received: " + view.getTag());
      // ekk_page_register builds RegisterBinding while page_register further down builds
      // PageRegisterBinding; the two ids cannot stand in for each other, because each case accepts
      // only its own tag.
      case  R.layout.ekk_page_register:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/ekk_page_register_0".equals(view.getTag())) {
          return new RegisterBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ekk_page_register is invalid. Received: " + view.getTag());
      // A view tagged layout/ekk_page_title_detail_0 under this id yields TitleDetailBinding; the
      // same view under the page_title_qr id fails that case's tag check and throws.
      case  R.layout.ekk_page_title_detail:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/ekk_page_title_detail_0".equals(view.getTag())) {
          return new TitleDetailBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ekk_page_title_detail is invalid. Received: " + view.getTag());
      // PageAccountLoginBinding happens to follow the layout name, unlike the ekk_ cases above;
      // the mapping is written out case by case, so no naming rule can be relied on when looking
      // up a class.
      case  R.layout.page_account_login:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_account_login_0".equals(view.getTag())) {
          return new PageAccountLoginBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_account_login is invalid. Received: " + view.getTag());
      // Only the exact tag layout/page_account_setting_0 passes; a tag with extra whitespace or
      // different letter case fails String.equals and throws.
      case  R.layout.page_account_setting:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_account_setting_0".equals(view.getTag())) {
          return new PageAccountSettingBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_account_setting is invalid. Received: " + view.getTag());
      // page_add_certificate builds AddCertificateBinding, whose name drops the page_ prefix, so a
      // search by layout name alone will not find the class.
      case  R.layout.page_add_certificate:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_add_certificate_0".equals(view.getTag())) {
          return new AddCertificateBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_add_certificate is invalid. Received: " + view.getTag());
      // As in every case, a matching tag returns at once, so the throw after it runs only on a
      // mismatch.
      case  R.layout.page_add_pic_double:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_add_pic_double_0".equals(view.getTag())) {
          return new AddPicDoubleBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_add_pic_double is invalid. Received: " + view.getTag());
      // The class name here is not formed from the layout name; the tag literal and the message
      // must use the name as R.layout spells it, not the class name.
      case  R.layout.page_agreenment:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_agreenment_0".equals(view.getTag())) {
          return new PageAgreementBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_agreenment is invalid. Received: " + view.getTag());
      // page_answer yields AnswerPageBinding, with Page at the end of the class name; page_com,
      // page_fillout, page_policy and page_recommend below use the same word order.
      case  R.layout.page_answer:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_answer_0".equals(view.getTag())) {
          return new AnswerPageBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_answer is invalid. Received: " + view.getTag());
      // page_apply and page_apply_success are separate ids with separate tags; a view from one
      // passed with the other's id throws IllegalArgumentException rather than building the wrong
      // binding.
      case  R.layout.page_apply:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_apply_0".equals(view.getTag())) {
          return new ApplyBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_apply is invalid. Received: " + view.getTag());
      // PageApplySuccessBinding comes from a different package than ApplyBinding in the case
      // above, even though the layout names share a prefix.
      case  R.layout.page_apply_success:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_apply_success_0".equals(view.getTag())) {
          return new PageApplySuccessBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_apply_success is invalid. Received: " + view.getTag());
      // Trace: R.layout.page_approves_list with the tag layout/page_approves_list_0 returns
      // PageApprovesListBinding; with a null tag it throws RuntimeException("view must have a
      // tag") and builds nothing.
      case  R.layout.page_approves_list:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_approves_list_0".equals(view.getTag())) {
          return new PageApprovesListBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_approves_list is invalid. Received: " + view.getTag());
      // The five certificate layouts from here to page_certificate_photo_company each have their
      // own case; sharing a prefix has no effect, since both the id and the whole tag must match.
      case  R.layout.page_certificate:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_certificate_0".equals(view.getTag())) {
          return new PageCertificateBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_certificate is invalid. Received: " + view.getTag());
      case  R.layout.page_certificate_detail:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_certificate_detail_0".equals(view.getTag())) {
          return new CertificateDetailBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_certificate_detail is invalid. Received: " + view.getTag());
      // A view tagged layout/page_certificate_detail_0 passed with this id fails even though its
      // tag is a prefix of the expected one, because equals compares the whole string.
      case  R.layout.page_certificate_detail_company:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_certificate_detail_company_0".equals(view.getTag())) {
          return new CertificateDetailCompanyBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_certificate_detail_company is invalid. Received: " + view.getTag());
      case  R.layout.page_certificate_list:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_certificate_list_0".equals(view.getTag())) {
          return new CertificateListBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_certificate_list is invalid. Received: " + view.getTag());
      case  R.layout.page_certificate_photo_company:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_certificate_photo_company_0".equals(view.getTag())) {
          return new CertificatePhotoCompanyBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_certificate_photo_company is invalid. Received: " + view.getTag());
      // page_certification is a separate id from page_certificate above; the two names differ only
      // near the end but map to PageCertificationBinding and PageCertificateBinding.
      case  R.layout.page_certification:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_certification_0".equals(view.getTag())) {
          return new PageCertificationBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_certification is invalid. Received: " + view.getTag());
      // PageChangePwdBinding comes from a different binding package than the account pages around
      // it; the import decides which class is built.
      case  R.layout.page_change_pwd:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_change_pwd_0".equals(view.getTag())) {
          return new PageChangePwdBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_change_pwd is invalid. Received: " + view.getTag());
      // page_com builds ComPageBinding; as with page_answer, searching for a class named after the
      // layout would miss it.
      case  R.layout.page_com:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_com_0".equals(view.getTag())) {
          return new ComPageBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_com is invalid. Received: " + view.getTag());
      // page_company_detail and page_company_info each check their own tag, and the message names
      // the layout, so a mismatch shows which case rejected the view.
      case  R.layout.page_company_detail:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_company_detail_0".equals(view.getTag())) {
          return new PageCompanyDetailBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_company_detail is invalid. Received: " + view.getTag());
      case  R.layout.page_company_info:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_company_info_0".equals(view.getTag())) {
          return new PageCompanyInfoBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_company_info is invalid. Received: " + view.getTag());
      case  R.layout.page_config_device_lan:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_config_device_lan_0".equals(view.getTag())) {
          return new PageConfigDeviceLanBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_config_device_lan is invalid. Received: " + view.getTag());
      // page_device_config_mode_help builds PageDeviceConfigModeHelpBinding while
      // page_device_config_mode_help_new builds DeviceConfigModeHelpBinding; the shorter class
      // name belongs to the longer layout name, so check both cases before editing either.
      case  R.layout.page_device_config_mode_help:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_device_config_mode_help_0".equals(view.getTag())) {
          return new PageDeviceConfigModeHelpBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_device_config_mode_help is invalid. Received: " + view.getTag());
      case  R.layout.page_device_config_mode_help_new:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_device_config_mode_help_new_0".equals(view.getTag())) {
          return new DeviceConfigModeHelpBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_device_config_mode_help_new is invalid. Received: " + view.getTag());
      // EditStaffBinding is built only for the tag layout/page_edit_staff_0; staff list views go
      // through the separate page_staff_list case further down.
      case  R.layout.page_edit_staff:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_edit_staff_0".equals(view.getTag())) {
          return new EditStaffBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_edit_staff is invalid. Received: " + view.getTag());
      // The enterprise detail and query bindings share a package; their cases differ only in id,
      // tag and class.
      case  R.layout.page_enterprise_detail:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_enterprise_detail_0".equals(view.getTag())) {
          return new EnterpriseDetailBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_enterprise_detail is invalid. Received: " + view.getTag());
      case  R.layout.page_enterprise_query:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_enterprise_query_0".equals(view.getTag())) {
          return new EnterpriseQueryBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_enterprise_query is invalid. Received: " + view.getTag());
      // FilloutPageBinding is returned only on an exact tag match; otherwise the
      // IllegalArgumentException carries the received tag so the caller can see what was there.
      case  R.layout.page_fillout:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_fillout_0".equals(view.getTag())) {
          return new FilloutPageBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_fillout is invalid. Received: " + view.getTag());
      case  R.layout.page_finish:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_finish_0".equals(view.getTag())) {
          return new PageFinishBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_finish is invalid. Received: " + view.getTag());
      // ForgetPwdBinding is built from the same two arguments as every other case; no case reads
      // anything from the view except its tag, and none inspects the component.
      case  R.layout.page_forget_pwd:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_forget_pwd_0".equals(view.getTag())) {
          return new ForgetPwdBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_forget_pwd is invalid. Received: " + view.getTag());
      // Trace: R.layout.page_full_func with the tag layout/page_full_func_0 gives
      // PageFullFuncBinding; the same view passed with R.layout.page_main throws
      // IllegalArgumentException naming page_main.
      case  R.layout.page_full_func:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_full_func_0".equals(view.getTag())) {
          return new PageFullFuncBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_full_func is invalid. Received: " + view.getTag());
      case  R.layout.page_id_card:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_id_card_0".equals(view.getTag())) {
          return new PageIdCardBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_id_card is invalid. Received: " + view.getTag());
      // page_info and page_info_modify are two ids and neither is a fallback for the other: a
      // page_info_modify tag under the page_info id throws.
      case  R.layout.page_info:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_info_0".equals(view.getTag())) {
          return new PageInfoBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_info is invalid. Received: " + view.getTag());
      case  R.layout.page_info_modify:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_info_modify_0".equals(view.getTag())) {
          return new PageInfoModifyBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_info_modify is invalid. Received: " + view.getTag());
      // The four invoice verify layouts below (detail, list, qr, query) each use their own binding
      // class from one package, and each case rejects the other three tags.
      case  R.layout.page_invoice_title_list:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_invoice_title_list_0".equals(view.getTag())) {
          return new InvoiceTitleListBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_invoice_title_list is invalid. Received: " + view.getTag());
      case  R.layout.page_invoice_verify_detail:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_invoice_verify_detail_0".equals(view.getTag())) {
          return new InvoiceVerifyDetailBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_invoice_verify_detail is invalid. Received: " + view.getTag());
      case  R.layout.page_invoice_verify_list:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_invoice_verify_list_0".equals(view.getTag())) {
          return new InvoiceVerifyListBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_invoice_verify_list is invalid. Received: " + view.getTag());
      // page_invoice_verify_qr and page_title_qr are unrelated ids whose classes come from
      // different packages.
      case  R.layout.page_invoice_verify_qr:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_invoice_verify_qr_0".equals(view.getTag())) {
          return new InvoiceVerifyQrBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_invoice_verify_qr is invalid. Received: " + view.getTag());
      case  R.layout.page_invoice_verify_query:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_invoice_verify_query_0".equals(view.getTag())) {
          return new InvoiceVerifyQueryBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_invoice_verify_query is invalid. Received: " + view.getTag());
      // Trace: R.layout.page_job_info with the tag layout/page_job_info_0 returns a new
      // JobInfoBinding; calling twice returns two distinct objects.
      case  R.layout.page_job_info:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_job_info_0".equals(view.getTag())) {
          return new JobInfoBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_job_info is invalid. Received: " + view.getTag());
      // page_list_tax_guide yields TaxGuideListBinding, with the words in a different order than
      // in the layout name.
      case  R.layout.page_list_tax_guide:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_list_tax_guide_0".equals(view.getTag())) {
          return new TaxGuideListBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_list_tax_guide is invalid. Received: " + view.getTag());
      // page_loan and page_loan_detail are matched as whole ids, so a detail view under the
      // page_loan id throws rather than building LoanBinding.
      case  R.layout.page_loan:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_loan_0".equals(view.getTag())) {
          return new LoanBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_loan is invalid. Received: " + view.getTag());
      // Trace: R.layout.page_loan_detail with the tag layout/page_loan_detail_0 returns
      // LoanDetailBinding.
      case  R.layout.page_loan_detail:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_loan_detail_0".equals(view.getTag())) {
          return new LoanDetailBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_loan_detail is invalid. Received: " + view.getTag());
      // page_login builds LoginBinding and page_login_old builds LoginOldBinding; both come from
      // the same package as StaffListBinding and UserInfoBinding, apart from the
      // EkkPageLoginBinding and PageAccountLoginBinding used for the other login ids.
      case  R.layout.page_login:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_login_0".equals(view.getTag())) {
          return new LoginBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_login is invalid. Received: " + view.getTag());
      // LoginOldBinding is reached only through page_login_old; page_login never falls back to it.
      case  R.layout.page_login_old:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_login_old_0".equals(view.getTag())) {
          return new LoginOldBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_login_old is invalid. Received: " + view.getTag());
      // page_main and page_main_navigation are separate cases; the navigation tag under the
      // page_main id throws IllegalArgumentException.
      case  R.layout.page_main:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_main_0".equals(view.getTag())) {
          return new PageMainBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_main is invalid. Received: " + view.getTag());
      case  R.layout.page_main_navigation:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_main_navigation_0".equals(view.getTag())) {
          return new PageMainNavigationBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_main_navigation is invalid. Received: " + view.getTag());
      case  R.layout.page_person_detail:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_person_detail_0".equals(view.getTag())) {
          return new PagePersonDetailBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_person_detail is invalid. Received: " + view.getTag());
      case  R.layout.page_personal_qua:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_personal_qua_0".equals(view.getTag())) {
          return new PagePersonalQuaBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_personal_qua is invalid. Received: " + view.getTag());
      case  R.layout.page_photo:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_photo_0".equals(view.getTag())) {
          return new PagePhotoBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_photo is invalid. Received: " + view.getTag());
      // page_policy, like page_answer, puts Page after the name in its class, PolicyPageBinding.
      case  R.layout.page_policy:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_policy_0".equals(view.getTag())) {
          return new PolicyPageBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_policy is invalid. Received: " + view.getTag());
      // Trace: a page_post_order view with a null tag throws RuntimeException before any binding
      // is constructed, so a failed call leaves no partial binding behind.
      case  R.layout.page_post_order:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_post_order_0".equals(view.getTag())) {
          return new PagePostOrderBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_post_order is invalid. Received: " + view.getTag());
      case  R.layout.page_protocol:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_protocol_0".equals(view.getTag())) {
          return new PageProtocolBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_protocol is invalid. Received: " + view.getTag());
      // Same checks as ekk_page_register above but a different class, PageRegisterBinding;
      // page_register_verify next is a third, separate id.
      case  R.layout.page_register:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_register_0".equals(view.getTag())) {
          return new PageRegisterBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_register is invalid. Received: " + view.getTag());
      // Only layout/page_register_verify_0 passes; a page_register view passed here throws even
      // though its tag shares the prefix.
      case  R.layout.page_register_verify:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_register_verify_0".equals(view.getTag())) {
          return new PageRegisterVerifyBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_register_verify is invalid. Received: " + view.getTag());
      case  R.layout.page_report:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_report_0".equals(view.getTag())) {
          return new PageReportBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_report is invalid. Received: " + view.getTag());
      // The three schedule layouts (detail, list, query) map one to one onto three classes from
      // one binding package.
      case  R.layout.page_schedule_detail:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_schedule_detail_0".equals(view.getTag())) {
          return new PageScheduleDetailBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_schedule_detail is invalid. Received: " + view.getTag());
      case  R.layout.page_schedule_list:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_schedule_list_0".equals(view.getTag())) {
          return new PageScheduleListBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_schedule_list is invalid. Received: " + view.getTag());
      case  R.layout.page_schedule_query:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_schedule_query_0".equals(view.getTag())) {
          return new PageScheduleQueryBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_schedule_query is invalid. Received: " + view.getTag());
      // PageServiceBinding shares a package with PageMainBinding, PageMineBinding,
      // PageDiscoveryBinding and SplashPageBinding, which are spread across this switch.
      case  R.layout.page_service:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_service_0".equals(view.getTag())) {
          return new PageServiceBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_service is invalid. Received: " + view.getTag());
      // StaffListBinding shares a package with the login and user bindings; it is reached only
      // through its own id.
      case  R.layout.page_staff_list:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_staff_list_0".equals(view.getTag())) {
          return new StaffListBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_staff_list is invalid. Received: " + view.getTag());
      // TaxMapListBinding shares a package with the enterprise and invoice verify bindings, not
      // with TaxGuideListBinding.
      case  R.layout.page_tax_map_list:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_tax_map_list_0".equals(view.getTag())) {
          return new TaxMapListBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_tax_map_list is invalid. Received: " + view.getTag());
      // page_title_qr yields TitleQrBinding; ekk_page_title_detail near the top yields
      // TitleDetailBinding, and neither case accepts the other's tag.
      case  R.layout.page_title_qr:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_title_qr_0".equals(view.getTag())) {
          return new TitleQrBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_title_qr is invalid. Received: " + view.getTag());
      // page_user_info, page_user_reg and page_user_web map to UserInfoBinding, UserRegBinding and
      // UserWebBinding, all from one package.
      case  R.layout.page_user_info:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_user_info_0".equals(view.getTag())) {
          return new UserInfoBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_user_info is invalid. Received: " + view.getTag());
      case  R.layout.page_user_reg:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_user_reg_0".equals(view.getTag())) {
          return new UserRegBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_user_reg is invalid. Received: " + view.getTag());
      case  R.layout.page_user_web:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_user_web_0".equals(view.getTag())) {
          return new UserWebBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_user_web is invalid. Received: " + view.getTag());
      // Last case of the alphabetical run; the cases after it are out of that order, which has no
      // effect because a switch jumps straight to the matching label.
      case  R.layout.page_verify_code_login:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_verify_code_login_0".equals(view.getTag())) {
          return new PageVerifyCodeLoginBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_verify_code_login is invalid. Received: " + view.getTag());
      // ip_config_view is the only layout here whose name starts with neither page_ nor ekk_; its
      // tag still has the same layout/..._0 form.
      case  R.layout.ip_config_view:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/ip_config_view_0".equals(view.getTag())) {
          return new IpConfigViewBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ip_config_view is invalid. Received: " + view.getTag());
      case  R.layout.page_discovery:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_discovery_0".equals(view.getTag())) {
          return new PageDiscoveryBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_discovery is invalid. Received: " + view.getTag());
      // Trace: a page_mine view with a null tag throws RuntimeException with the same message
      // every case uses, so that message alone does not name the layout.
      case  R.layout.page_mine:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_mine_0".equals(view.getTag())) {
          return new PageMineBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_mine is invalid. Received: " + view.getTag());
      // MyCertificateTypesBinding is built only under the page_my_certificate_types id; the other
      // certificate cases reject its tag.
      case  R.layout.page_my_certificate_types:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_my_certificate_types_0".equals(view.getTag())) {
          return new MyCertificateTypesBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_my_certificate_types is invalid. Received: " + view.getTag());
      // PageOkBinding and PageFinishBinding come from different packages, so two short page names
      // lead to classes in separate places.
      case  R.layout.page_ok:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_ok_0".equals(view.getTag())) {
          return new PageOkBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_ok is invalid. Received: " + view.getTag());
      case  R.layout.page_recommend:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_recommend_0".equals(view.getTag())) {
          return new RecommendPageBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_recommend is invalid. Received: " + view.getTag());
      // Trace: a splash view whose tag is the String layout/page_splash_0 returns
      // SplashPageBinding; any other non-null tag gives "The tag for page_splash is invalid.
      // Received: " followed by that tag.
      case  R.layout.page_splash:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_splash_0".equals(view.getTag())) {
          return new SplashPageBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_splash is invalid. Received: " + view.getTag());
      // PageTaxSchoolBinding shares a package with PageWebViewBinding in the next case and with
      // the answer, policy and report bindings.
      case  R.layout.page_taxschool:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_taxschool_0".equals(view.getTag())) {
          return new PageTaxSchoolBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_taxschool is invalid. Received: " + view.getTag());
      // page_webview yields PageWebViewBinding; page_user_web earlier is a separate id with its
      // own class.
      case  R.layout.page_webview:
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/page_webview_0".equals(view.getTag())) {
          return new PageWebViewBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for page_webview is invalid. Received: " + view.getTag());
    }
    // Reached only when layoutId matches no case, for example 0 or the id of a layout not listed
    // here; the caller gets null rather than an exception and must check for it.
    return null;
  }
  /**
   * Multi-root lookup: returns null for every layoutId and every array, so no layout listed above
   * can be bound through this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Inverse of the tag check in getDataBinder: each tag here is the exact string that
   * getDataBinder's case for the returned id expects, so getDataBinder(component, view,
   * getLayoutId(tag)) builds a binding when the view carries that tag. Any string not listed
   * returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the switch because a switch on a null String throws NullPointerException; a
    // null tag therefore returns 0, like an unknown one.
    if (tag == null) {
      return 0;
    }
    // A String switch matches by hashCode and then equals, so the order of these cases has no
    // effect; matching is exact and case-sensitive, so layout/Page_main_0 returns 0.
    switch(tag) {
      // Trace: layout/page_loan_0 returns R.layout.page_loan, and getDataBinder with that id and a
      // view tagged layout/page_loan_0 returns a LoanBinding.
      case "layout/page_loan_0":
        return R.layout.page_loan;
      // layout/page_main_0 and layout/page_main_navigation_0 are separate cases; a String switch
      // never matches a prefix.
      case "layout/page_main_0":
        return R.layout.page_main;
      case "layout/page_policy_0":
        return R.layout.page_policy;
      case "layout/page_mine_0":
        return R.layout.page_mine;
      case "layout/page_certificate_detail_company_0":
        return R.layout.page_certificate_detail_company;
      case "layout/page_fillout_0":
        return R.layout.page_fillout;
      case "layout/page_certificate_0":
        return R.layout.page_certificate;
      case "layout/page_invoice_verify_query_0":
        return R.layout.page_invoice_verify_query;
      // Only the _0 suffix is listed, so layout/page_login_1 finds no case and returns 0.
      case "layout/page_login_0":
        return R.layout.page_login;
      case "layout/page_person_detail_0":
        return R.layout.page_person_detail;
      case "layout/page_user_reg_0":
        return R.layout.page_user_reg;
      case "layout/page_user_web_0":
        return R.layout.page_user_web;
      case "layout/ekk_account_0":
        return R.layout.ekk_account;
      case "layout/page_enterprise_detail_0":
        return R.layout.page_enterprise_detail;
      case "layout/page_verify_code_login_0":
        return R.layout.page_verify_code_login;
      case "layout/page_job_info_0":
        return R.layout.page_job_info;
      case "layout/page_register_0":
        return R.layout.page_register;
      case "layout/page_main_navigation_0":
        return R.layout.page_main_navigation;
      case "layout/page_tax_map_list_0":
        return R.layout.page_tax_map_list;
      case "layout/ekk_page_title_detail_0":
        return R.layout.ekk_page_title_detail;
      // The tag must use the layout name as R.layout spells it; a tag built from the binding class
      // name finds no case.
      case "layout/page_agreenment_0":
        return R.layout.page_agreenment;
      case "layout/page_title_qr_0":
        return R.layout.page_title_qr;
      case "layout/page_certificate_photo_company_0":
        return R.layout.page_certificate_photo_company;
      case "layout/page_service_0":
        return R.layout.page_service;
      case "layout/page_webview_0":
        return R.layout.page_webview;
      case "layout/page_schedule_query_0":
        return R.layout.page_schedule_query;
      case "layout/page_full_func_0":
        return R.layout.page_full_func;
      case "layout/page_protocol_0":
        return R.layout.page_protocol;
      case "layout/ekk_page_add_title_0":
        return R.layout.ekk_page_add_title;
      case "layout/page_forget_pwd_0":
        return R.layout.page_forget_pwd;
      case "layout/page_edit_staff_0":
        return R.layout.page_edit_staff;
      case "layout/page_company_detail_0":
        return R.layout.page_company_detail;
      case "layout/page_invoice_title_list_0":
        return R.layout.page_invoice_title_list;
      case "layout/page_certificate_detail_0":
        return R.layout.page_certificate_detail;
      // Trace: layout/page_splash_0 returns R.layout.page_splash, while layout/page_splash returns
      // 0 because the _0 suffix is part of the key.
      case "layout/page_splash_0":
        return R.layout.page_splash;
      case "layout/page_schedule_detail_0":
        return R.layout.page_schedule_detail;
      // Both device config help tags are listed, and each returns its own id, never the other's.
      case "layout/page_device_config_mode_help_new_0":
        return R.layout.page_device_config_mode_help_new;
      case "layout/page_info_modify_0":
        return R.layout.page_info_modify;
      case "layout/page_account_setting_0":
        return R.layout.page_account_setting;
      case "layout/page_discovery_0":
        return R.layout.page_discovery;
      case "layout/page_user_info_0":
        return R.layout.page_user_info;
      case "layout/page_company_info_0":
        return R.layout.page_company_info;
      case "layout/page_approves_list_0":
        return R.layout.page_approves_list;
      case "layout/page_schedule_list_0":
        return R.layout.page_schedule_list;
      case "layout/page_add_pic_double_0":
        return R.layout.page_add_pic_double;
      case "layout/page_enterprise_query_0":
        return R.layout.page_enterprise_query;
      case "layout/page_my_certificate_types_0":
        return R.layout.page_my_certificate_types;
      case "layout/page_list_tax_guide_0":
        return R.layout.page_list_tax_guide;
      case "layout/page_com_0":
        return R.layout.page_com;
      // ip_config_view's tag has the same layout/..._0 shape as every page_ and ekk_ tag.
      case "layout/ip_config_view_0":
        return R.layout.ip_config_view;
      case "layout/page_register_verify_0":
        return R.layout.page_register_verify;
      case "layout/page_config_device_lan_0":
        return R.layout.page_config_device_lan;
      case "layout/page_add_certificate_0":
        return R.layout.page_add_certificate;
      case "layout/ekk_page_login_0":
        return R.layout.ekk_page_login;
      case "layout/page_invoice_verify_list_0":
        return R.layout.page_invoice_verify_list;
      case "layout/page_change_pwd_0":
        return R.layout.page_change_pwd;
      case "layout/page_finish_0":
        return R.layout.page_finish;
      case "layout/page_invoice_verify_qr_0":
        return R.layout.page_invoice_verify_qr;
      case "layout/page_answer_0":
        return R.layout.page_answer;
      case "layout/page_post_order_0":
        return R.layout.page_post_order;
      case "layout/page_report_0":
        return R.layout.page_report;
      case "layout/ekk_page_register_0":
        return R.layout.ekk_page_register;
      // layout/page_apply_0 and layout/page_apply_success_0 are distinct strings with distinct
      // cases; neither matches as a prefix of the other.
      case "layout/page_apply_0":
        return R.layout.page_apply;
      case "layout/page_personal_qua_0":
        return R.layout.page_personal_qua;
      case "layout/page_loan_detail_0":
        return R.layout.page_loan_detail;
      case "layout/page_invoice_verify_detail_0":
        return R.layout.page_invoice_verify_detail;
      case "layout/page_certificate_list_0":
        return R.layout.page_certificate_list;
      case "layout/page_photo_0":
        return R.layout.page_photo;
      case "layout/page_apply_success_0":
        return R.layout.page_apply_success;
      case "layout/page_device_config_mode_help_0":
        return R.layout.page_device_config_mode_help;
      case "layout/page_ok_0":
        return R.layout.page_ok;
      case "layout/page_recommend_0":
        return R.layout.page_recommend;
      case "layout/page_taxschool_0":
        return R.layout.page_taxschool;
      case "layout/page_staff_list_0":
        return R.layout.page_staff_list;
      case "layout/page_certification_0":
        return R.layout.page_certification;
      case "layout/page_id_card_0":
        return R.layout.page_id_card;
      case "layout/page_info_0":
        return R.layout.page_info;
      case "layout/page_login_old_0":
        return R.layout.page_login_old;
      // Last listed tag; the 79 tags here cover the same 79 layouts as getDataBinder's cases, one
      // tag per layout.
      case "layout/page_account_login_0":
        return R.layout.page_account_login;
      // Unlisted tags break out here and reach the 0 below, the same result as a null tag.
      default:
        break;
    }
    // 0 means no match; a null tag gets it too, so the caller cannot tell an unknown tag from a
    // missing one by the result.
    return 0;
  }
  /**
   * Turns a small int id into a property name by its position in InnerBrLookup.sKeys. With the
   * current table, 0 gives "_all", 1 gives "presenter" and 2 gives "status".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Both bounds are checked so that -1 or 3 return null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
        String id = InnerBrLookup.sKeys[localId];
        // A null entry in the table would also give null; with the current three non-null names
        // this test always passes for an in-range id.
        if (id != null) {
            return id;
        }
    }
    // Shared exit for out-of-range ids and null entries; callers cannot tell the two apart.
    return null;
  }
}
