/*
 * Data binding mapper for this module with no layouts of its own. Both getDataBinder overloads
 * return null after a tag check, getLayoutId maps every tag to 0, and the base adapters mapper is
 * listed as the only dependency.
 */
package com.calnerio.ekaikai.taxtool;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty, so get() returns 0 for every layout id and neither tag check can throw.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {          if (tagRequiredIds.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
     		// A null or empty array returns null before views[0] is read.
     		if (views == null || views.length == 0) {
  			return null;
  		}          if (tagRequiredIds.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        
  
        return null;
  }
  @Override
  public int getLayoutId(String tag) {
        // A null tag returns 0 without a map lookup.
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = LayoutIdMap.LAYOUT_IDS.get(tag);
        // A missing tag returns 0 instead of unboxing null.
        return tmpVal == null ? 0 : tmpVal;
  }
  
  @Override
  public String convertBrIdToString(int id) {
    // Only id 0 is mapped, to "_all"; any other id returns null from the SparseArray.
    return BrIdMap.BR_NAMES.get(id);
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  
  private static class BrIdMap {
    static final SparseArray<String> BR_NAMES = new SparseArray<String>(2);
    static {
          BR_NAMES.put(0, "_all");
    }
  }
    private static class LayoutIdMap {
        static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>(0);
    }

}
