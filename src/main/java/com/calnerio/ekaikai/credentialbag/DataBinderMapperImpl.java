/*
 * Maps this module's layout resources to their generated binding classes for the data-binding
 * framework. layoutIdMap first turns a layout id into a small local id, and the root view's tag
 * must then match the expected "layout/<name>_0" string before the matching binding is built.
 * getLayoutId runs the lookup the other way, from tag string to layout id. For example,
 * getLayoutId("layout/page_title_qr_0") yields R.layout.page_title_qr, and passing that id with a
 * root tagged the same way to getDataBinder gives a TitleQrBinding. collectDependencies gives the
 * framework the mappers of the modules this one builds on.
 */
package com.calnerio.ekaikai.credentialbag;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.calnerio.ekaikai.credentialbag.binding.AddCertificateBinding;
import com.calnerio.ekaikai.credentialbag.binding.AddPicDoubleBinding;
import com.calnerio.ekaikai.credentialbag.binding.CertificateDetailBinding;
import com.calnerio.ekaikai.credentialbag.binding.CertificateDetailCompanyBinding;
import com.calnerio.ekaikai.credentialbag.binding.CertificateListBinding;
import com.calnerio.ekaikai.credentialbag.binding.CertificatePhotoCompanyBinding;
import com.calnerio.ekaikai.credentialbag.binding.EkkPageTitleDetailBindingImpl;
import com.calnerio.ekaikai.credentialbag.binding.EkkPageAddTitleBindingImpl;
import com.calnerio.ekaikai.credentialbag.binding.InvoiceTitleListBinding;
import com.calnerio.ekaikai.credentialbag.binding.MyCertificateTypesBinding;
import com.calnerio.ekaikai.credentialbag.binding.TitleQrBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean
   * "not a layout of this module".
   */
  private static final int LAYOUT_EKKPAGEADDTITLE = 1;

  private static final int LAYOUT_EKKPAGETITLEDETAIL = 2;

  private static final int LAYOUT_PAGEADDCERTIFICATE = 3;

  private static final int LAYOUT_PAGEADDPICDOUBLE = 4;

  private static final int LAYOUT_PAGECERTIFICATEDETAIL = 5;

  private static final int LAYOUT_PAGECERTIFICATEDETAILCOMPANY = 6;

  private static final int LAYOUT_PAGECERTIFICATELIST = 7;

  private static final int LAYOUT_PAGECERTIFICATEPHOTOCOMPANY = 8;

  private static final int LAYOUT_PAGEINVOICETITLELIST = 9;

  private static final int LAYOUT_PAGEMYCERTIFICATETYPES = 10;

  private static final int LAYOUT_PAGETITLEQR = 11;

  /**
   * Keyed by R.layout id, with the local ids above as values: 11 entries, one per layout handled
   * in getDataBinder.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(11);

  static {
    // A layout needs an entry here, a case in getDataBinder and a key in InnerLayoutIdLookup, or
    // it will not bind through this mapper.
    layoutIdMap.put(R.layout.ekk_page_add_title, LAYOUT_EKKPAGEADDTITLE);
    layoutIdMap.put(R.layout.ekk_page_title_detail, LAYOUT_EKKPAGETITLEDETAIL);
    layoutIdMap.put(R.layout.page_add_certificate, LAYOUT_PAGEADDCERTIFICATE);
    layoutIdMap.put(R.layout.page_add_pic_double, LAYOUT_PAGEADDPICDOUBLE);
    layoutIdMap.put(R.layout.page_certificate_detail, LAYOUT_PAGECERTIFICATEDETAIL);
    layoutIdMap.put(R.layout.page_certificate_detail_company, LAYOUT_PAGECERTIFICATEDETAILCOMPANY);
    layoutIdMap.put(R.layout.page_certificate_list, LAYOUT_PAGECERTIFICATELIST);
    layoutIdMap.put(R.layout.page_certificate_photo_company, LAYOUT_PAGECERTIFICATEPHOTOCOMPANY);
    layoutIdMap.put(R.layout.page_invoice_title_list, LAYOUT_PAGEINVOICETITLELIST);
    layoutIdMap.put(R.layout.page_my_certificate_types, LAYOUT_PAGEMYCERTIFICATETYPES);
    layoutIdMap.put(R.layout.page_title_qr, LAYOUT_PAGETITLEQR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout from another module maps to 0. It skips the whole switch and falls through to
    // return null, which leaves it to other mappers.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      // A missing tag is reported with RuntimeException. This is separate from the
      // IllegalArgumentException thrown for a tag that is present but wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Tags are compared as exact strings. For example, a page_title_qr root must be tagged
      // "layout/page_title_qr_0" to get a TitleQrBinding; any other tag throws
      // IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_EKKPAGEADDTITLE: {
          if("layout/ekk_page_add_title_0".equals(tag)) {
            return new EkkPageAddTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ekk_page_add_title is invalid. Received: " + tag);
        }
        case  LAYOUT_EKKPAGETITLEDETAIL: {
          if("layout/ekk_page_title_detail_0".equals(tag)) {
            return new EkkPageTitleDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ekk_page_title_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEADDCERTIFICATE: {
          if("layout/page_add_certificate_0".equals(tag)) {
            return new AddCertificateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_add_certificate is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEADDPICDOUBLE: {
          if("layout/page_add_pic_double_0".equals(tag)) {
            return new AddPicDoubleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_add_pic_double is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGECERTIFICATEDETAIL: {
          if("layout/page_certificate_detail_0".equals(tag)) {
            return new CertificateDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_certificate_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGECERTIFICATEDETAILCOMPANY: {
          if("layout/page_certificate_detail_company_0".equals(tag)) {
            return new CertificateDetailCompanyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_certificate_detail_company is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGECERTIFICATELIST: {
          if("layout/page_certificate_list_0".equals(tag)) {
            return new CertificateListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_certificate_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGECERTIFICATEPHOTOCOMPANY: {
          if("layout/page_certificate_photo_company_0".equals(tag)) {
            return new CertificatePhotoCompanyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_certificate_photo_company is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEINVOICETITLELIST: {
          if("layout/page_invoice_title_list_0".equals(tag)) {
            return new InvoiceTitleListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_invoice_title_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGEMYCERTIFICATETYPES: {
          if("layout/page_my_certificate_types_0".equals(tag)) {
            return new MyCertificateTypesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_my_certificate_types is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGETITLEQR: {
          if("layout/page_title_qr_0".equals(tag)) {
            return new TitleQrBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for page_title_qr is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts outside layoutIdMap, because every matched case either returns a
    // binding or throws.
    return null;
  }

  /**
   * Multi-root variant. It returns null in every case, after checking that views[0] of a known
   * layout carries a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Checked first so that views[0] is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value an unknown tag gets.
    if (tag == null) {
      return 0;
    }
    // The first access here runs InnerLayoutIdLookup's static initializer, so the map is filled
    // only once a tag lookup is actually made.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds the tag-to-layout table in its own class so it is built on demand, not when the mapper
   * class loads. Its keys mirror the tags checked in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/ekk_page_add_title_0", R.layout.ekk_page_add_title);
      sKeys.put("layout/ekk_page_title_detail_0", R.layout.ekk_page_title_detail);
      sKeys.put("layout/page_add_certificate_0", R.layout.page_add_certificate);
      sKeys.put("layout/page_add_pic_double_0", R.layout.page_add_pic_double);
      sKeys.put("layout/page_certificate_detail_0", R.layout.page_certificate_detail);
      sKeys.put("layout/page_certificate_detail_company_0", R.layout.page_certificate_detail_company);
      sKeys.put("layout/page_certificate_list_0", R.layout.page_certificate_list);
      sKeys.put("layout/page_certificate_photo_company_0", R.layout.page_certificate_photo_company);
      sKeys.put("layout/page_invoice_title_list_0", R.layout.page_invoice_title_list);
      sKeys.put("layout/page_my_certificate_types_0", R.layout.page_my_certificate_types);
      sKeys.put("layout/page_title_qr_0", R.layout.page_title_qr);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so any id other than 0 or 1 converts
    // to null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is the "_all" entry and id 1 is taxUnit. These are the only ids this mapper can name.
      sKeys.put(0, "_all");
      sKeys.put(1, "taxUnit");
    }
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the base-adapter mapper and the account and tcservice_3rd module mappers, so the
    // framework can also resolve layouts and ids those modules define. Each call makes a new
    // instance of each mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.calnerio.ekaikai.account.DataBinderMapperImpl());
    result.add(new com.calnerio.ekaikai.tcservice_3rd.DataBinderMapperImpl());
    return result;
  }
}
