/*
 * Declares the views and the single referralCode variable for the page_recommend_code_detail
 * layout, plus static inflate and bind helpers. The field is protected and read through
 * getReferralCode. The setter is abstract, so a subclass stores the value, marks it dirty and
 * schedules a rebind that pushes it into recommendCodeTv. The inflate overloads differ only in
 * parent, attachment and DataBindingComponent, defaulting the component to
 * DataBindingUtil.getDefaultComponent(). The bind overloads wrap an already inflated view, and all
 * of them cast the result to this type.
 */
package com.calnerio.ekaikai.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.R;

public abstract class RecommendCodeDetailBinding extends ViewDataBinding {

    // region 绑定字段
    @NonNull
    public final TextView recommendCodeTv;

    @NonNull
    public final Toolbar toolbar;

    // endregion

    // region 其他变量

    protected String referralCode;

    // endregion

    protected RecommendCodeDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                         TextView recommendCodeTv, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.recommendCodeTv = recommendCodeTv;
        this.toolbar = toolbar;
    }

    /**
     * MARK: 变量 getter / setter
     */

    @Nullable
    public String getReferralCode() {
        // Returns the last value given to setReferralCode, or null before any call. The text view
        // may not show that value until the pending rebind has run.
        return this.referralCode;
    }

    /**
     * RecommendCodeDetailBindingImpl implements this by storing the value, setting a dirty bit and
     * requesting a rebind.
     */
    public abstract void setReferralCode(@Nullable String referralCode);

    /**
     * endregion
     *
     * region 静态方法
     */
    @NonNull
    public static RecommendCodeDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendCodeDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot,
                                                     @Nullable DataBindingComponent bindingComponent) {
        return (RecommendCodeDetailBinding) DataBindingUtil.inflate(inflater, R.layout.page_recommend_code_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecommendCodeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendCodeDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable DataBindingComponent bindingComponent) {
        return (RecommendCodeDetailBinding) DataBindingUtil.inflate(inflater, R.layout.page_recommend_code_detail, null, false, bindingComponent);
    }

    public static RecommendCodeDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RecommendCodeDetailBinding bind(@NonNull View view,
                                                  @Nullable DataBindingComponent bindingComponent) {
        // Casts whatever binding page_recommend_code_detail maps to, so view should be the
        // inflated root of that layout.
        return (RecommendCodeDetailBinding) bind(bindingComponent, view, R.layout.page_recommend_code_detail);
    }
// endregion

}
