/*
 * Declares the typed view references for the page_mine layout and the static ways to obtain them.
 * The protected constructor only stores the views it is given; a subclass finds each view in the
 * inflated tree and passes it in. The inflate overloads inflate page_mine through DataBindingUtil,
 * with or without a parent and attachment. The bind overloads wrap a view already inflated from
 * that layout. Overloads without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent(), and each result is cast to MineBinding.
 */
package com.calnerio.ekaikai.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;

/**
 * Holds no bindable variables. The fields are fixed for the binding's lifetime and give callers
 * direct view access without findViewById.
 */
public abstract class MineBinding extends ViewDataBinding {

    @NonNull
    public final ImageView amountIcon;

    @NonNull
    public final ImageView authIcon;

    @NonNull
    public final RecyclerView functionList;

    @NonNull
    public final ImageView icAuthJump;

    @NonNull
    public final ImageView icJump;

    @NonNull
    public final ImageView icToMore;

    @NonNull
    public final RelativeLayout idCardAuth;

    @NonNull
    public final TextView idCardAuthTv;

    @NonNull
    public final TextView name;

    @NonNull
    public final RelativeLayout order;

    @NonNull
    public final TextView orderApplying;

    @NonNull
    public final RelativeLayout orderApplyingLy;

    @NonNull
    public final ImageView orderIcon;

    @NonNull
    public final TextView orderNo;

    @NonNull
    public final RelativeLayout orderNoLy;

    @NonNull
    public final TextView orderOk;

    @NonNull
    public final RelativeLayout orderOkLy;

    @NonNull
    public final TextView orderTitle;

    @NonNull
    public final TextView phone;

    @NonNull
    public final ImageView portrait;

    @NonNull
    public final RelativeLayout quota;

    /**
     * In MineBindingImpl this is the layout's root view, taken from slot 0 of the mapped array
     * rather than looked up as a child by id.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayout titleLy;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RelativeLayout userBlock;

    /**
     * Parameters follow the field names in alphabetical order, not layout order, so a subclass
     * must match each argument by position. Several parameters share a type (ImageView, TextView,
     * RelativeLayout), so two swapped arguments still compile. localFieldCount goes to
     * ViewDataBinding as the number of observable fields the subclass watches.
     */
    protected MineBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                          ImageView amountIcon, ImageView authIcon, RecyclerView functionList,
                          ImageView icAuthJump, ImageView icJump,
                          ImageView icToMore, RelativeLayout idCardAuth, TextView idCardAuthTv,
                          TextView name, RelativeLayout order, TextView orderApplying,
                          RelativeLayout orderApplyingLy, ImageView orderIcon, TextView orderNo,
                          RelativeLayout orderNoLy, TextView orderOk, RelativeLayout orderOkLy,
                          TextView orderTitle, TextView phone, ImageView portrait,
                          RelativeLayout quota, NestedScrollView scrollView,
                          LinearLayout titleLy, Toolbar toolbar, RelativeLayout userBlock) {
        super(bindingComponent, root, localFieldCount);
        this.amountIcon = amountIcon;
        this.authIcon = authIcon;
        this.functionList = functionList;
        this.icAuthJump = icAuthJump;
        this.icJump = icJump;
        this.icToMore = icToMore;
        this.idCardAuth = idCardAuth;
        this.idCardAuthTv = idCardAuthTv;
        this.name = name;
        this.order = order;
        this.orderApplying = orderApplying;
        this.orderApplyingLy = orderApplyingLy;
        this.orderIcon = orderIcon;
        this.orderNo = orderNo;
        this.orderNoLy = orderNoLy;
        this.orderOk = orderOk;
        this.orderOkLy = orderOkLy;
        this.orderTitle = orderTitle;
        this.phone = phone;
        this.portrait = portrait;
        this.quota = quota;
        this.scrollView = scrollView;
        this.titleLy = titleLy;
        this.toolbar = toolbar;
        this.userBlock = userBlock;
    }

    @NonNull
    public static MineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is whatever DataBindingUtil.setDefaultComponent last stored, or
        // null if it was never called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When root is non-null and attachToRoot is true, the inflated view is added to root;
        // otherwise root only supplies layout params, or is ignored when null.
        return (MineBinding) DataBindingUtil.inflate(inflater, R.layout.page_mine, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the returned root has no container layout params until it is
        // added to one.
        return (MineBinding) DataBindingUtil.inflate(inflater, R.layout.page_mine, null, false, bindingComponent);
    }

    public static MineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // view should be the root of a tree inflated from page_mine, since the cast depends on
        // that layout id.
        return (MineBinding) bind(bindingComponent, view, R.layout.page_mine);
    }
}
