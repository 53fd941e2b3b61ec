/*
 * Exposes typed references to the twelve ID-tagged views of the page_info layout: a toolbar, plus
 * five RelativeLayout rows that each hold a value view, and the photo row's arrow image. Inflate
 * and bind overloads each resolve to R.layout.page_info and fill in the default component when
 * none is given. A concrete subclass walks the inflated tree and passes the views into the
 * constructor, which assigns each final field once.
 */
package com.calnerio.ekaikai.account.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.views.CircleImageView;

public abstract class PageInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView infoBirth;

  @NonNull
  public final RelativeLayout infoBirthLayout;

  @NonNull
  public final TextView infoMobile;

  @NonNull
  public final RelativeLayout infoMobileLayout;

  @NonNull
  public final TextView infoNick;

  @NonNull
  public final RelativeLayout infoNickLayout;

  /**
   * Typed as the project's CircleImageView, so the subclass's cast requires the layout to declare
   * that class at info_photo.
   */
  @NonNull
  public final CircleImageView infoPhoto;

  @NonNull
  public final ImageView infoPhotoArrow;

  @NonNull
  public final RelativeLayout infoPhotoLayout;

  @NonNull
  public final TextView infoSex;

  @NonNull
  public final RelativeLayout infoSexLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters come in field-name order, which the subclass must match when it casts its view
   * slots. Five TextViews and five RelativeLayouts share types here, so a swapped pair would
   * compile but bind the wrong rows.
   */
  protected PageInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView infoBirth, RelativeLayout infoBirthLayout, TextView infoMobile,
      RelativeLayout infoMobileLayout, TextView infoNick, RelativeLayout infoNickLayout,
      CircleImageView infoPhoto, ImageView infoPhotoArrow, RelativeLayout infoPhotoLayout,
      TextView infoSex, RelativeLayout infoSexLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoBirth = infoBirth;
    this.infoBirthLayout = infoBirthLayout;
    this.infoMobile = infoMobile;
    this.infoMobileLayout = infoMobileLayout;
    this.infoNick = infoNick;
    this.infoNickLayout = infoNickLayout;
    this.infoPhoto = infoPhoto;
    this.infoPhotoArrow = infoPhotoArrow;
    this.infoPhotoLayout = infoPhotoLayout;
    this.infoSex = infoSex;
    this.infoSexLayout = infoSexLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static PageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Passing root lets the inflater apply its layout params. With attachToRoot true, the result
    // is also added to root.
    return (PageInfoBinding)DataBindingUtil.inflate(inflater, R.layout.page_info, root, attachToRoot, component);
  }

  @NonNull
  public static PageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates standalone with no parent, so the caller adds the returned root to a container
    // itself.
    return (PageInfoBinding)DataBindingUtil.inflate(inflater, R.layout.page_info, null, false, component);
  }

  public static PageInfoBinding bind(@NonNull View view) {
    // Uses the library's default component when the caller supplies none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PageInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // view must be the root of an inflated page_info layout for this cast to hold.
    return (PageInfoBinding)bind(component, view, R.layout.page_info);
  }
}
