/*
 * Turns a layout resource id plus an inflated root view into the matching generated binding class
 * for this module's layouts, and answers the reverse and naming queries made by the data-binding
 * runtime. Layout ids are first reduced to small local numbers through a lookup table, then a
 * switch checks the root view's tag and constructs the binding. Tags of the form "layout/<name>_0"
 * are also mapped back to resource ids, and binding variable ids are mapped to names. The mappers
 * of dependent modules are listed as well, and all tables are static and filled once at class
 * load.
 */
package com.calnerio.ekaikai.finance;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.calnerio.ekaikai.finance.binding.ApplyDetailBinding;
import com.calnerio.ekaikai.finance.binding.EditIdCardBindingImpl;
import com.calnerio.ekaikai.finance.binding.HomeBindingImpl;
import com.calnerio.ekaikai.finance.binding.IdCardInfoBindingImpl;
import com.calnerio.ekaikai.finance.binding.JobInfoBindingImpl;
import com.calnerio.ekaikai.finance.binding.LoanApplyBindingImpl;
import com.calnerio.ekaikai.finance.binding.LoanBindingImpl;
import com.calnerio.ekaikai.finance.binding.LoanDetailBindingImpl;
import com.calnerio.ekaikai.finance.binding.OkPageBindingImpl;
import com.calnerio.ekaikai.finance.binding.PageCreditBindingImpl;
import com.calnerio.ekaikai.finance.binding.PageCreditShowBindingImpl;
import com.calnerio.ekaikai.finance.binding.PageScheduleDetailBindingImpl;
import com.calnerio.ekaikai.finance.binding.PageScheduleListBindingImpl;
import com.calnerio.ekaikai.finance.binding.PageScheduleQueryBindingImpl;
import com.calnerio.ekaikai.finance.binding.PageShowIdCardBindingImpl;
import com.calnerio.ekaikai.finance.binding.PostOrderBindingImpl;
import com.calnerio.ekaikai.finance.binding.ReportCreditBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * stand for "not one of this module's layouts" in the checks below.
   */
  private static final int LAYOUT_PAGEAPPLY = 1;
  private static final int LAYOUT_PAGECREDIT = 2;
  private static final int LAYOUT_PAGECREDITSHOW = 3;
  private static final int LAYOUT_PAGEEDITIDCARD = 4;
  private static final int LAYOUT_PAGEHOME = 5;
  private static final int LAYOUT_PAGEIDCARDINFO = 6;
  private static final int LAYOUT_PAGEJOBINFO = 7;
  private static final int LAYOUT_PAGELOAN = 8;
  private static final int LAYOUT_PAGELOANDETAIL = 9;
  private static final int LAYOUT_PAGELOANDETAILTMP = 10;
  private static final int LAYOUT_PAGEOK = 11;
  private static final int LAYOUT_PAGEPOSTORDER = 12;
  private static final int LAYOUT_PAGEREPORTCREDIT = 13;
  private static final int LAYOUT_PAGESCHEDULEDETAIL = 14;
  private static final int LAYOUT_PAGESCHEDULELIST = 15;
  private static final int LAYOUT_PAGESCHEDULEQUERY = 16;
  private static final int LAYOUT_PAGESHOWIDCARD = 17;

  /**
   * Maps each R.layout id to its local number; sized for the 17 entries put in the static block
   * below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnerio.ekaikai.finance.R.layout.page_apply, LAYOUT_PAGEAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnerio.ekaikai.finance.R.layout.page_credit, LAYOUT_PAGECREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnerio.ekaikai.finance.R.layout.page_credit_show, LAYOUT_PAGECREDITSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnerio.ekaikai.finance.R.layout.page_edit_id_card, LAYOUT_PAGEEDITIDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnerio.ekaikai.finance.R.layout.page_home, LAYOUT_PAGEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnerio.ekaikai.finance.R.layout.page_id_card_info, LAYOUT_PAGEIDCARDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnerio.ekaikai.finance.R.layout.page_job_info, LAYOUT_PAGEJOBINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnerio.ekaikai.finance.R.layout.page_loan, LAYOUT_PAGELOAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnerio.ekaikai.finance.R.layout.page_loan_detail, LAYOUT_PAGELOANDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnerio.ekaikai.finance.R.layout.page_loan_detail_tmp, LAYOUT_PAGELOANDETAILTMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnerio.ekaikai.finance.R.layout.page_ok, LAYOUT_PAGEOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnerio.ekaikai.finance.R.layout.page_post_order, LAYOUT_PAGEPOSTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnerio.ekaikai.finance.R.layout.page_report_credit, LAYOUT_PAGEREPORTCREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnerio.ekaikai.finance.R.layout.page_schedule_detail, LAYOUT_PAGESCHEDULEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnerio.ekaikai.finance.R.layout.page_schedule_list, LAYOUT_PAGESCHEDULELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnerio.ekaikai.finance.R.layout.page_schedule_query, LAYOUT_PAGESCHEDULEQUERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calnerio.ekaikai.finance.R.layout.page_show_id_card, LAYOUT_PAGESHOWIDCARD);
  }

  /**
   * Returns the binding for a single-root layout, or null when layoutId is not in the lookup. For
   * a known layout, an untagged root throws RuntimeException, and a tag other than the expected
   * "layout/<name>_0" throws IllegalArgumentException naming the layout and the received tag.
   * Example: for R.layout.page_home the lookup yields 5, the root's tag must equal
   * "layout/page_home_0", and a new HomeBindingImpl wrapping that view is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layout id yields 0 here, so the whole block is skipped and the method falls
    // through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is only read for layouts this module owns, so views of other layouts get null
      // rather than an exception even when they carry no tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares its string literal with equals against the tag, so a tag that is not a
      // String simply fails the match and leads to the IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_PAGEAPPLY: {
          if ("layout/page_apply_0".equals(tag)) {
            return new LoanApplyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_apply is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGECREDIT: {
          if ("layout/page_credit_0".equals(tag)) {
            return new PageCreditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_credit is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGECREDITSHOW: {
          if ("layout/page_credit_show_0".equals(tag)) {
            return new PageCreditShowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_credit_show is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEEDITIDCARD: {
          if ("layout/page_edit_id_card_0".equals(tag)) {
            return new EditIdCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_edit_id_card is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEHOME: {
          if ("layout/page_home_0".equals(tag)) {
            return new HomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_home is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEIDCARDINFO: {
          if ("layout/page_id_card_info_0".equals(tag)) {
            return new IdCardInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_id_card_info is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEJOBINFO: {
          if ("layout/page_job_info_0".equals(tag)) {
            return new JobInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_job_info is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGELOAN: {
          if ("layout/page_loan_0".equals(tag)) {
            return new LoanBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_loan is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGELOANDETAIL: {
          if ("layout/page_loan_detail_0".equals(tag)) {
            return new LoanDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_loan_detail is invalid. Received: " + tag);
        }
        // The binding class names don't follow the layout names here and in the page_apply case,
        // which builds LoanApplyBindingImpl, so change both places together when renaming.
        case  LAYOUT_PAGELOANDETAILTMP: {
          if ("layout/page_loan_detail_tmp_0".equals(tag)) {
            return new ApplyDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_loan_detail_tmp is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEOK: {
          if ("layout/page_ok_0".equals(tag)) {
            return new OkPageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_ok is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEPOSTORDER: {
          if ("layout/page_post_order_0".equals(tag)) {
            return new PostOrderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_post_order is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEREPORTCREDIT: {
          if ("layout/page_report_credit_0".equals(tag)) {
            return new ReportCreditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_report_credit is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGESCHEDULEDETAIL: {
          if ("layout/page_schedule_detail_0".equals(tag)) {
            return new PageScheduleDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_schedule_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGESCHEDULELIST: {
          if ("layout/page_schedule_list_0".equals(tag)) {
            return new PageScheduleListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_schedule_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGESCHEDULEQUERY: {
          if ("layout/page_schedule_query_0".equals(tag)) {
            return new PageScheduleQueryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_schedule_query is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGESHOWIDCARD: {
          if ("layout/page_show_id_card_0".equals(tag)) {
            return new PageShowIdCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_show_id_card is invalid. Received: " + tag);
        }
      }
    }
    // Null signals that layoutId is not one of the 17 layouts in the lookup.
    return null;
  }

  /**
   * Multi-root variant: returns null for a null or empty array or an unknown layout; for a known
   * layout it only requires views[0] to carry a tag and then returns null, since the switch has no
   * cases.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag to its layout resource id. Example: "layout/page_ok_0" gives
   * R.layout.page_ok, while "layout/page_ok_1" or a null tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Referencing the nested holder loads its map on the first call; the null check before
    // unboxing keeps an unknown tag from raising a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name stored for a binding id, or null for an id with no entry; the table
   * holds only 0, 1 and 2, so an id of 3 returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a fresh list of five new mapper instances on every call, sized to exactly that count.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.calnerio.ekaikai.account.DataBinderMapperImpl());
    result.add(new com.calnerio.ekaikai.app.base.DataBinderMapperImpl());
    result.add(new com.calnerio.ekaikai.app.core.DataBinderMapperImpl());
    result.add(new com.calnerio.ekaikai.tcservice_3rd.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id-to-name table read by convertBrIdToString; its entries are written once in the static block
   * and not changed afterwards.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "taxUnit");
      sKeys.put(2, "orderInfo");
    }
  }

  /**
   * Tag-to-layout table read by getLayoutId; its keys are the same tag strings getDataBinder
   * checks, and it covers the same 17 layouts as INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/page_apply_0", com.calnerio.ekaikai.finance.R.layout.page_apply);
      sKeys.put("layout/page_credit_0", com.calnerio.ekaikai.finance.R.layout.page_credit);
      sKeys.put("layout/page_credit_show_0", com.calnerio.ekaikai.finance.R.layout.page_credit_show);
      sKeys.put("layout/page_edit_id_card_0", com.calnerio.ekaikai.finance.R.layout.page_edit_id_card);
      sKeys.put("layout/page_home_0", com.calnerio.ekaikai.finance.R.layout.page_home);
      sKeys.put("layout/page_id_card_info_0", com.calnerio.ekaikai.finance.R.layout.page_id_card_info);
      sKeys.put("layout/page_job_info_0", com.calnerio.ekaikai.finance.R.layout.page_job_info);
      sKeys.put("layout/page_loan_0", com.calnerio.ekaikai.finance.R.layout.page_loan);
      sKeys.put("layout/page_loan_detail_0", com.calnerio.ekaikai.finance.R.layout.page_loan_detail);
      sKeys.put("layout/page_loan_detail_tmp_0", com.calnerio.ekaikai.finance.R.layout.page_loan_detail_tmp);
      sKeys.put("layout/page_ok_0", com.calnerio.ekaikai.finance.R.layout.page_ok);
      sKeys.put("layout/page_post_order_0", com.calnerio.ekaikai.finance.R.layout.page_post_order);
      sKeys.put("layout/page_report_credit_0", com.calnerio.ekaikai.finance.R.layout.page_report_credit);
      sKeys.put("layout/page_schedule_detail_0", com.calnerio.ekaikai.finance.R.layout.page_schedule_detail);
      sKeys.put("layout/page_schedule_list_0", com.calnerio.ekaikai.finance.R.layout.page_schedule_list);
      sKeys.put("layout/page_schedule_query_0", com.calnerio.ekaikai.finance.R.layout.page_schedule_query);
      sKeys.put("layout/page_show_id_card_0", com.calnerio.ekaikai.finance.R.layout.page_show_id_card);
    }
  }
}
