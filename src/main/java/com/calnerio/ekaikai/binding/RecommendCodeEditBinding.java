/*
 * Declares the views and the referralCode variable for page_recommend_code_edit. Its editRecomCode
 * field is a nested RecommendCodeBinding for an included layout, not a plain view. The constructor
 * registers that nested binding with setContainedBinding, so its rebind requests are routed
 * through this binding. The abstract setReferralCode lets the subclass store the value and forward
 * it to the nested binding on the next executeBindings. The static inflate and bind helpers cast
 * their result to this type.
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
import android.widget.Button;

import com.calnerio.ekaikai.R;

public abstract class RecommendCodeEditBinding extends ViewDataBinding {

    // region 绑定字段
    protected String referralCode;

    /**
     * A binding, not a View; the subclass passes calls such as invalidateAll and setLifecycleOwner
     * on to it.
     */
    @NonNull
    public final RecommendCodeBinding editRecomCode;

    @NonNull
    public final Button post;

    @NonNull
    public final Toolbar toolbar;

    // endregion

    protected RecommendCodeEditBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                       RecommendCodeBinding editRecomCode, Button post, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.editRecomCode = editRecomCode;
        // Must come after the assignment above, since it registers the nested binding that line
        // just stored.
        this.setContainedBinding(this.editRecomCode);
        this.post = post;
        this.toolbar = toolbar;
    }

    /**
     * MARK: 变量 getter / setter
     */

    public abstract void setReferralCode(@Nullable String referralCode);

    @Nullable
    public String getReferralCode() {
        // Holds the last value set, or null. The included layout receives it only when this
        // binding's executeBindings runs.
        return this.referralCode;
    }

    /**
     * endregion
     *
     * region 静态方法
     */
    @NonNull
    public static RecommendCodeEditBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendCodeEditBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot,
                                                   @Nullable DataBindingComponent bindingComponent) {
        return (RecommendCodeEditBinding) DataBindingUtil.inflate(inflater, R.layout.page_recommend_code_edit, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecommendCodeEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendCodeEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the returned root is not attached and has no parent layout
        // params.
        return (RecommendCodeEditBinding) DataBindingUtil.inflate(inflater, R.layout.page_recommend_code_edit, null, false, bindingComponent);
    }

    public static RecommendCodeEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RecommendCodeEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (RecommendCodeEditBinding) bind(bindingComponent, view, R.layout.page_recommend_code_edit);
    }
// endregion

}
