/*
 * Maps the account module's layout resources to their data-binding classes and back. A layout
 * resource id is first turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP, and
 * getDataBinder switches on that constant. It then checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding. getLayoutId runs the reverse path,
 * turning such a tag into a resource id through InnerLayoutIdLookup, and convertBrIdToString turns
 * a small variable id into its name through InnerBrLookup. All tables are static, filled once in
 * static initializers and only read afterwards.
 */
package com.calnerio.ekaikai.account;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.calnerio.ekaikai.account.databinding.PageAccountLoginBindingImpl;
import com.calnerio.ekaikai.account.databinding.PageAccountLoginTmpBindingImpl;
import com.calnerio.ekaikai.account.databinding.PageAccountSettingBinding;
import com.calnerio.ekaikai.account.databinding.PageApplySuccessBinding;
import com.calnerio.ekaikai.account.databinding.PageApprovesListBinding;
import com.calnerio.ekaikai.account.databinding.PageBingdingBindingImpl;
import com.calnerio.ekaikai.account.databinding.PageCertificateBindingImpl;
import com.calnerio.ekaikai.account.databinding.PageCertificationBindingImpl;
import com.calnerio.ekaikai.account.databinding.PageCompanyDetailBindingImpl;
import com.calnerio.ekaikai.account.databinding.PageCompanyInfoBindingImpl;
import com.calnerio.ekaikai.account.databinding.PageFinishBindingImpl;
import com.calnerio.ekaikai.account.databinding.PageIdCardBindingImpl;
import com.calnerio.ekaikai.account.databinding.PageInfoBindingImpl;
import com.calnerio.ekaikai.account.databinding.PageInfoModifyBindingImpl;
import com.calnerio.ekaikai.account.databinding.PagePersonDetailBindingImpl;
import com.calnerio.ekaikai.account.databinding.PagePersonalQuaBindingImpl;
import com.calnerio.ekaikai.account.databinding.PagePhotoBinding;
import com.calnerio.ekaikai.account.databinding.PageProtocolBinding;
import com.calnerio.ekaikai.account.databinding.PageRegisterBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides the DataBinderMapper hooks. collectDependencies hands back four more mapper instances
 * from other packages, so layouts outside this package are looked up there.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not a layout of this mapper". Each constant must stay distinct and
   * above 0.
   */
  private static final int LAYOUT_PAGEACCOUNTLOGIN = 1;

  private static final int LAYOUT_PAGEACCOUNTLOGINTMP = 2;

  private static final int LAYOUT_PAGEACCOUNTSETTING = 3;

  private static final int LAYOUT_PAGEAPPLYSUCCESS = 4;

  private static final int LAYOUT_PAGEAPPROVESLIST = 5;

  private static final int LAYOUT_PAGEBINGDING = 6;

  private static final int LAYOUT_PAGECERTIFICATE = 7;

  private static final int LAYOUT_PAGECERTIFICATION = 8;

  private static final int LAYOUT_PAGECOMPANYDETAIL = 9;

  private static final int LAYOUT_PAGECOMPANYINFO = 10;

  private static final int LAYOUT_PAGEFINISH = 11;

  private static final int LAYOUT_PAGEIDCARD = 12;

  private static final int LAYOUT_PAGEINFO = 13;

  private static final int LAYOUT_PAGEINFOMODIFY = 14;

  /**
   * The values here are out of alphabetical order (16 before 15). Only uniqueness matters, since
   * the switch and the lookup table refer to the names, not to the order.
   */
  private static final int LAYOUT_PAGEPERSONALQUA = 16;

  private static final int LAYOUT_PAGEPERSONDETAIL = 15;

  private static final int LAYOUT_PAGEPHOTO = 17;

  private static final int LAYOUT_PAGEPROTOCOL = 18;

  private static final int LAYOUT_PAGEREGISTER = 19;

  /**
   * Keys are R.layout resource ids and values are the local constants above. The capacity of 19
   * equals the number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Every layout handled in the switch needs an entry here. A layout missing from this table
    // falls through to null in getDataBinder even if it has a case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_account_login, LAYOUT_PAGEACCOUNTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_account_login_tmp, LAYOUT_PAGEACCOUNTLOGINTMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_account_setting, LAYOUT_PAGEACCOUNTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_apply_success, LAYOUT_PAGEAPPLYSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_approves_list, LAYOUT_PAGEAPPROVESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_bingding, LAYOUT_PAGEBINGDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_certificate, LAYOUT_PAGECERTIFICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_certification, LAYOUT_PAGECERTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_company_detail, LAYOUT_PAGECOMPANYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_company_info, LAYOUT_PAGECOMPANYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_finish, LAYOUT_PAGEFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_id_card, LAYOUT_PAGEIDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_info, LAYOUT_PAGEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_info_modify, LAYOUT_PAGEINFOMODIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_person_detail, LAYOUT_PAGEPERSONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_personal_qua, LAYOUT_PAGEPERSONALQUA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_photo, LAYOUT_PAGEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_protocol, LAYOUT_PAGEPROTOCOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_register, LAYOUT_PAGEREGISTER);
  }
  /**
   * Builds the binding for one root view. It first maps the resource id to a local constant, then
   * compares the view's tag with the exact "layout/<name>_0" string for that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int internalId) {
    // For an unknown id this yields 0. For example, a layout id from another module gives 0 and
    // the method returns null, leaving that id to another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
    if(localizedLayoutId > 0) {
      // The tag on the root view is what decides the binding class. A known layout whose view
      // carries no tag is treated as an error rather than a miss.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the "_0" tag of its own layout. A tag belonging to any other layout
      // or variant throws IllegalArgumentException, naming the layout and the tag actually
      // received.
      switch(localizedLayoutId) {
        case  LAYOUT_PAGEACCOUNTLOGIN: {
          // The string literal is the receiver of equals, so a tag of any type is compared without
          // a cast. A non-String tag simply fails the match and reaches the throw.
          if("layout/page_account_login_0".equals(tag)) {
            return new PageAccountLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_account_login is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEACCOUNTLOGINTMP: {
          if("layout/page_account_login_tmp_0".equals(tag)) {
            return new PageAccountLoginTmpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_account_login_tmp is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEACCOUNTSETTING: {
          if("layout/page_account_setting_0".equals(tag)) {
            return new PageAccountSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for page_account_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEAPPLYSUCCESS: {
          if("layout/page_apply_success_0".equals(tag)) {
            return new PageApplySuccessBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for page_apply_success is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEAPPROVESLIST: {
          if("layout/page_approves_list_0".equals(tag)) {
            return new PageApprovesListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for page_approves_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEBINGDING: {
          if("layout/page_bingding_0".equals(tag)) {
            return new PageBingdingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_bingding is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGECERTIFICATE: {
          if("layout/page_certificate_0".equals(tag)) {
            return new PageCertificateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_certificate is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGECERTIFICATION: {
          if("layout/page_certification_0".equals(tag)) {
            return new PageCertificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_certification is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGECOMPANYDETAIL: {
          if("layout/page_company_detail_0".equals(tag)) {
            return new PageCompanyDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_company_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGECOMPANYINFO: {
          if("layout/page_company_info_0".equals(tag)) {
            return new PageCompanyInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_company_info is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEFINISH: {
          if("layout/page_finish_0".equals(tag)) {
            return new PageFinishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_finish is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEIDCARD: {
          if("layout/page_id_card_0".equals(tag)) {
            return new PageIdCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_id_card is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEINFO: {
          if("layout/page_info_0".equals(tag)) {
            return new PageInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_info is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEINFOMODIFY: {
          if("layout/page_info_modify_0".equals(tag)) {
            return new PageInfoModifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_info_modify is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEPERSONDETAIL: {
          if("layout/page_person_detail_0".equals(tag)) {
            return new PagePersonDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_person_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEPERSONALQUA: {
          if("layout/page_personal_qua_0".equals(tag)) {
            return new PagePersonalQuaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_personal_qua is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEPHOTO: {
          if("layout/page_photo_0".equals(tag)) {
            return new PagePhotoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for page_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEPROTOCOL: {
          if("layout/page_protocol_0".equals(tag)) {
            return new PageProtocolBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for page_protocol is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEREGISTER: {
          if("layout/page_register_0".equals(tag)) {
            return new PageRegisterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for page_register is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id has no entry in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }
  /**
   * Multi-root overload. A null or empty array gives null before any lookup. Only the first view's
   * tag is checked, and only for layouts known to this mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int internalId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view overload, 0 here means the resource id is not one of this mapper's
    // layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  /**
   * Reverse lookup from a view tag to the R.layout resource id. It returns 0 both for a null tag
   * and for a tag with no entry.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The HashMap key must match the tag exactly. For example, "layout/page_info_0" maps to
    // R.layout.page_info, but "layout/page_info_1" is absent and yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Auto-unboxing happens only after the null check, so a missing key cannot throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a local variable id into its name. Ids without an entry yield null, the SparseArray
   * default for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The capacity of 4 matches the four mappers added. Each one is a new instance on every call,
   * and none of them is cached here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.calnerio.ekaikai.app.base.DataBinderMapperImpl());
    result.add(new com.calnerio.ekaikai.app.core.DataBinderMapperImpl());
    result.add(new com.calnerio.ekaikai.tcservice_3rd.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names of the binding variables by local id. Id 0 holds "_all" and id 1 holds
   * "taxUnit".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "taxUnit");
    }
  }

  /**
   * Holds the inverse of the tag checks in getDataBinder. Each tag string here must equal the
   * literal compared in the matching switch case, or getLayoutId and getDataBinder will disagree
   * about a layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for the 19 tags below, one per layout constant.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      // Keys follow the "layout/<resource name>_0" pattern used by the tag checks, and values are
      // resource ids, not the local constants.
      sKeys.put("layout/page_account_login_0", R.layout.page_account_login);
      sKeys.put("layout/page_account_login_tmp_0", R.layout.page_account_login_tmp);
      sKeys.put("layout/page_account_setting_0", R.layout.page_account_setting);
      sKeys.put("layout/page_apply_success_0", R.layout.page_apply_success);
      sKeys.put("layout/page_approves_list_0", R.layout.page_approves_list);
      sKeys.put("layout/page_bingding_0", R.layout.page_bingding);
      sKeys.put("layout/page_certificate_0", R.layout.page_certificate);
      sKeys.put("layout/page_certification_0", R.layout.page_certification);
      sKeys.put("layout/page_company_detail_0", R.layout.page_company_detail);
      sKeys.put("layout/page_company_info_0", R.layout.page_company_info);
      sKeys.put("layout/page_finish_0", R.layout.page_finish);
      sKeys.put("layout/page_id_card_0", R.layout.page_id_card);
      sKeys.put("layout/page_info_0", R.layout.page_info);
      sKeys.put("layout/page_info_modify_0", R.layout.page_info_modify);
      sKeys.put("layout/page_person_detail_0", R.layout.page_person_detail);
      sKeys.put("layout/page_personal_qua_0", R.layout.page_personal_qua);
      sKeys.put("layout/page_photo_0", R.layout.page_photo);
      sKeys.put("layout/page_protocol_0", R.layout.page_protocol);
      sKeys.put("layout/page_register_0", R.layout.page_register);
    }
  }
}
