/*
 * Callback contract through which the presenter delivers the resolved SDK-usage flag.
 */
package com.seldetia.dsguaranteelibrary.usesdk.view;

import com.seldetia.dsguaranteelibrary.views.base.DSGIBaseView;

public interface UseSdkView  extends DSGIBaseView {
    void onUseSdkChecked(boolean use);
}
