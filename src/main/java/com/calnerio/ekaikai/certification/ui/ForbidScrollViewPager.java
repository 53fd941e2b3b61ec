/*
 * Subclasses ViewPager and only passes its two constructors' arguments to the superclass, adding
 * no behaviour of its own.
 */
package com.calnerio.ekaikai.certification.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ForbidScrollViewPager extends ViewPager {


  public ForbidScrollViewPager(Context context) {
    super(context);
  }

  public ForbidScrollViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
