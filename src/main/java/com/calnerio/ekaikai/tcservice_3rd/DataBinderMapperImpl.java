/*
 * Connects layout resources to their binding classes for the data binding runtime. The static
 * layoutIds table turns an R.layout id into a local index from 1 to 8. getDataBinder switches on
 * that index, checks the root view's tag string and constructs the matching binding. getLayoutId
 * works the other way, turning a tag string into the layout id through LayoutTagIds.
 * collectDependencies adds the mapper from the library's base adapters package as a dependency.
 */
package com.calnerio.ekaikai.tcservice_3rd;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.calnerio.ekaikai.tcservice_3rd.binding.EnterpriseDetailBindingImpl;
import com.calnerio.ekaikai.tcservice_3rd.binding.EnterpriseQueryBindingImpl;
import com.calnerio.ekaikai.tcservice_3rd.binding.InvoiceVerifyDetailBindingImpl;
import com.calnerio.ekaikai.tcservice_3rd.binding.InvoiceVerifyListBindingImpl;
import com.calnerio.ekaikai.tcservice_3rd.binding.InvoiceVerifyQrBindingImpl;
import com.calnerio.ekaikai.tcservice_3rd.binding.InvoiceVerifyQueryBindingImpl;
import com.calnerio.ekaikai.tcservice_3rd.binding.TaxMapBindingImpl;
import com.calnerio.ekaikai.tcservice_3rd.binding.TaxMapListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are the local indexes the switch uses. SparseIntArray.get
   * returns 0 for a missing key, and the callers treat 0 as a layout this mapper does not handle.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(8);

  static {
    layoutIds.put(R.layout.page_enterprise_detail, 1);
    layoutIds.put(R.layout.page_enterprise_query, 2);
    layoutIds.put(R.layout.page_invoice_verify_detail, 3);
    layoutIds.put(R.layout.page_invoice_verify_list, 4);
    layoutIds.put(R.layout.page_invoice_verify_qr, 5);
    layoutIds.put(R.layout.page_invoice_verify_query, 6);
    layoutIds.put(R.layout.page_tax_map, 7);
    layoutIds.put(R.layout.page_tax_map_list, 8);
  }

  /**
   * A layout id that is not in the table gives index 0, so the method returns null instead of
   * throwing. A known layout throws if the view has no tag, or if its tag is not the exact
   * expected string.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is compared against strings of the form "layout/<name>_0". A null tag on a known
      // layout is treated as an error, not as a miss.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only an exact string match creates the binding. Any other tag on this layout throws
          // IllegalArgumentException. Each case below follows the same rule for its own layout.
          if ("layout/page_enterprise_detail_0".equals(tag)) {
            return new EnterpriseDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_enterprise_detail is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/page_enterprise_query_0".equals(tag)) {
            return new EnterpriseQueryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_enterprise_query is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/page_invoice_verify_detail_0".equals(tag)) {
            return new InvoiceVerifyDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_invoice_verify_detail is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/page_invoice_verify_list_0".equals(tag)) {
            return new InvoiceVerifyListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_invoice_verify_list is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/page_invoice_verify_qr_0".equals(tag)) {
            return new InvoiceVerifyQrBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_invoice_verify_qr is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/page_invoice_verify_query_0".equals(tag)) {
            return new InvoiceVerifyQueryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_invoice_verify_query is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/page_tax_map_0".equals(tag)) {
            return new TaxMapBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_tax_map is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/page_tax_map_list_0".equals(tag)) {
            return new TaxMapListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_tax_map_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagIds.layoutTagIds.get(tag);
    // The null check comes before unboxing, so an unknown tag returns 0 rather than failing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the name stored in BrNames for the id, or null when the id is absent. For example, 0
    // gives "_all".
    String tmpVal = BrNames.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose static block runs only when the class is first used, which is on the first
   * getLayoutId call.
   */
  private static class LayoutTagIds {
    /**
     * These tag strings must match the literals in the getDataBinder switch. Keep both places in
     * step when a layout is added.
     */
    final static HashMap<String, Integer> layoutTagIds = new HashMap<String, Integer>(8);
    static {
      layoutTagIds.put("layout/page_enterprise_detail_0", R.layout.page_enterprise_detail);
      layoutTagIds.put("layout/page_enterprise_query_0", R.layout.page_enterprise_query);
      layoutTagIds.put("layout/page_invoice_verify_detail_0", R.layout.page_invoice_verify_detail);
      layoutTagIds.put("layout/page_invoice_verify_list_0", R.layout.page_invoice_verify_list);
      layoutTagIds.put("layout/page_invoice_verify_qr_0", R.layout.page_invoice_verify_qr);
      layoutTagIds.put("layout/page_invoice_verify_query_0", R.layout.page_invoice_verify_query);
      layoutTagIds.put("layout/page_tax_map_0", R.layout.page_tax_map);
      layoutTagIds.put("layout/page_tax_map_list_0", R.layout.page_tax_map_list);
    }
  }
  /**
   * Holder class that maps property ids to their names, used by convertBrIdToString.
   */
  private static class BrNames {
    final static SparseArray<String> brNames = new SparseArray<String>(3);
    static {
      brNames.put(0, "_all");
      brNames.put(1, "taxUnit");
    }
  }
}
