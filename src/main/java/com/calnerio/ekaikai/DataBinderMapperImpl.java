/*
 * Resolves this module's layouts to binding classes. Each layout id is paired with its name and
 * with the root tag "layout/<name>_0". getDataBinder checks that tag before choosing a binding,
 * and getLayoutId maps a tag back to its id. Layouts not in the table yield null, so the
 * data-binding runtime can ask the mappers returned by collectDependencies. Binding-variable ids
 * are named through a small BR table.
 */
package com.calnerio.ekaikai;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.view.View;

import com.calnerio.ekaikai.binding.FullFuncBindingImpl;
import com.calnerio.ekaikai.binding.MainPageBinding;
import com.calnerio.ekaikai.binding.ServiceBindingImpl;
import com.calnerio.ekaikai.binding.MineBindingImpl;
import com.calnerio.ekaikai.binding.RecommendCodeBindingImpl;
import com.calnerio.ekaikai.binding.RecommendCodeDetailBindingImpl;
import com.calnerio.ekaikai.binding.RecommendCodeEditBindingImpl;
import com.calnerio.ekaikai.binding.SplashPageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app module's data-binding mapper: maps the launcher's layouts to the binding/* classes the
 * live pages cast to (the older android.databinding.e maps them to the databinding/* generation).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    String name = InnerLayoutIdLookup.names.get(layoutId);
    // Not one of this module's layouts: returns null so another mapper can answer.
    if (name == null) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // The root must carry the tag the data-binding compiler wrote, for example
    // "layout/page_mine_0" for page_mine; anything else throws.
    if (!("layout/" + name + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.page_main_navigation) {
      return new MainPageBinding(component, view);
    } else if (layoutId == R.layout.page_service) {
      return new ServiceBindingImpl(component, view);
    } else if (layoutId == R.layout.page_mine) {
      return new MineBindingImpl(component, view);
    } else if (layoutId == R.layout.page_full_func) {
      return new FullFuncBindingImpl(component, view);
    } else if (layoutId == R.layout.page_recommend_code_detail) {
      return new RecommendCodeDetailBindingImpl(component, view);
    } else if (layoutId == R.layout.page_recommend_code_edit) {
      return new RecommendCodeEditBindingImpl(component, view);
    } else if (layoutId == R.layout.page_splash) {
      return new SplashPageBindingImpl(component, view);
    } else {
      // Any mapped layout not matched above lands here; in the table that is
      // include_layout_edit_recom_code.
      return new RecommendCodeBindingImpl(component, view);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0 || InnerLayoutIdLookup.names.get(layoutId) == null) {
      return null;
    }
    // Only the first view is bound, so each layout here is handled like a single-root layout.
    return getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    Integer id = tag == null ? null : InnerLayoutIdLookup.ids.get(tag);
    // An unknown or null tag gives 0, which is not a valid resource id.
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Ids not in the table give null.
    return InnerBrLookup.keys.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.calnerio.ekaikai.app.base.DataBinderMapperImpl());
    result.add(new com.calnerio.ekaikai.app.core.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> keys = new SparseArray<String>();

    static {
      keys.put(com.calnerio.ekaikai.account.BR._all, "_all");
      // Ids come from the account module's BR class.
      keys.put(com.calnerio.ekaikai.account.BR.referralCode, "referralCode");
    }
  }

  private static class InnerLayoutIdLookup {
    static final SparseArray<String> names = new SparseArray<String>();
    /**
     * The reverse of names, keyed by root tag, feeding getLayoutId.
     */
    static final HashMap<String, Integer> ids = new HashMap<String, Integer>();

    static {
      put(R.layout.page_main_navigation, "page_main_navigation");
      put(R.layout.page_service, "page_service");
      put(R.layout.page_mine, "page_mine");
      put(R.layout.page_full_func, "page_full_func");
      put(R.layout.page_recommend_code_detail, "page_recommend_code_detail");
      put(R.layout.page_recommend_code_edit, "page_recommend_code_edit");
      put(R.layout.include_layout_edit_recom_code, "include_layout_edit_recom_code");
      put(R.layout.page_splash, "page_splash");
    }

    private static void put(int layoutId, String name) {
      names.put(layoutId, name);
      // Filling both maps in one place keeps them exact inverses of each other.
      ids.put("layout/" + name + "_0", layoutId);
    }
  }
}
