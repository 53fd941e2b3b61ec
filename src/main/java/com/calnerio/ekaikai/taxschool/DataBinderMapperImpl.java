/*
 * Maps this module's six page layouts to their binding classes and back. getDataBinder turns a
 * layout resource id into a local index from 1 to 6 through layoutIds, checks the root view's tag
 * against the expected "layout/<name>_0" string, and constructs the matching binding. getLayoutId
 * goes the other way, from tag to resource id, through LayoutIdMap. Adding a layout needs an entry
 * in layoutIds, a case in the switch and a tag in LayoutIdMap, kept in step with each other.
 */
package com.calnerio.ekaikai.taxschool;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.calnerio.ekaikai.taxschool.databinding.FintaxListBindingImpl;
import com.calnerio.ekaikai.taxschool.databinding.TaxGuideListBindingImpl;
import com.calnerio.ekaikai.taxschool.binding.PageReportBinding;
import com.calnerio.ekaikai.taxschool.binding.PageWebViewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Layout resource id to local index 1 to 6; SparseIntArray.get returns 0 for a missing key, so 0
   * is kept free to mean the layout is not one of these six.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(6);

  static {
    layoutIds.put(com.calnerio.ekaikai.taxschool.R.layout.page_fillout, 1);
    layoutIds.put(com.calnerio.ekaikai.taxschool.R.layout.page_find, 2);
    layoutIds.put(com.calnerio.ekaikai.taxschool.R.layout.page_fintax_list, 3);
    layoutIds.put(com.calnerio.ekaikai.taxschool.R.layout.page_list_tax_guide, 4);
    layoutIds.put(com.calnerio.ekaikai.taxschool.R.layout.page_report, 5);
    layoutIds.put(com.calnerio.ekaikai.taxschool.R.layout.page_webview, 6);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For R.layout.page_find this yields 2 and the switch builds a FindBindingImpl; for a layout
    // outside the table it yields 0 and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag can't be matched to a layout variant, so this throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only the "_0" tag is accepted; a root carrying any other tag for page_fillout ends in
          // the IllegalArgumentException below, which names the tag it received.
          if("layout/page_fillout_0".equals(tag)) {
            return new com.calnerio.ekaikai.taxschool.databinding.FilloutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_fillout is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/page_find_0".equals(tag)) {
            return new com.calnerio.ekaikai.taxschool.databinding.FindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_find is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/page_fintax_list_0".equals(tag)) {
            return new FintaxListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_fintax_list is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/page_list_tax_guide_0".equals(tag)) {
            return new TaxGuideListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_list_tax_guide is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/page_report_0".equals(tag)) {
            return new PageReportBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for page_report is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/page_webview_0".equals(tag)) {
            return new PageWebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for page_webview is invalid. Received: " + tag);
        }
      }
    }
    // Null here means the layout id has no entry in layoutIds.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup is made.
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
    // Example: "layout/page_report_0" gives R.layout.page_report, while an unknown tag finds no
    // entry and, like a null tag, gives 0.
    Integer tmpVal = LayoutIdMap.layoutIdByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id with no entry.
    return BrNameTable.brNames.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below; each call returns new instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.calnerio.ekaikai.app.base.DataBinderMapperImpl());
    result.add(new com.calnerio.ekaikai.app.core.DataBinderMapperImpl());
    return result;
  }

  private static class BrNameTable {
    static final SparseArray<String> brNames = new SparseArray<String>(3);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "status");
    }
  }

  private static class LayoutIdMap {
    /**
     * Inverse of layoutIds keyed by root tag; the six keys must equal the tag strings checked in
     * getDataBinder.
     */
    static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(6);

    static {
      layoutIdByTag.put("layout/page_fillout_0", com.calnerio.ekaikai.taxschool.R.layout.page_fillout);
      layoutIdByTag.put("layout/page_find_0", com.calnerio.ekaikai.taxschool.R.layout.page_find);
      layoutIdByTag.put("layout/page_fintax_list_0", com.calnerio.ekaikai.taxschool.R.layout.page_fintax_list);
      layoutIdByTag.put("layout/page_list_tax_guide_0", com.calnerio.ekaikai.taxschool.R.layout.page_list_tax_guide);
      layoutIdByTag.put("layout/page_report_0", com.calnerio.ekaikai.taxschool.R.layout.page_report);
      layoutIdByTag.put("layout/page_webview_0", com.calnerio.ekaikai.taxschool.R.layout.page_webview);
    }
  }
}
