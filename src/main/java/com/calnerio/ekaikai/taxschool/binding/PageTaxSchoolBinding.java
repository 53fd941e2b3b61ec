/*
 * Binds the page_taxschool layout to Java fields: a toolbar with its title, a MagicIndicator and a
 * ViewPager. The constructor maps the view tree into five slots, keeps those views and the root
 * LinearLayout, and marks itself dirty. The static inflate and bind helpers end in either
 * DataBindingUtil.inflate or the tag-checked bind, which builds the instance. A
 * SchoolNavigationModel can be set as variable 2 and read back, while executeBindings only clears
 * the dirty flags, so the views are never filled from it.
 */
package com.calnerio.ekaikai.taxschool.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.taxschool.navigation.SchoolNavigationModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PageTaxSchoolBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final MagicIndicator indicator;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private SchoolNavigationModel status;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final ViewPager viewpager;
    /**
     * Starts at -1, all bits set, so the binding reads as pending until the constructor's
     * invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1;

    static {
        // Each id gets its own slot, 1 to 4, in the array mapBindings returns; slot 0 is left for
        // the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.indicator, 3);
        sViewsWithIds.put(R.id.viewpager, 4);
    }

    public PageTaxSchoolBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots cover the root plus the four ids above; a slot whose view is not found would
        // leave its field null.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.indicator = (MagicIndicator) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag, and setRootTag then registers this binding on the root
        // view.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbarTitle = (TextView) bindings[2];
        this.viewpager = (ViewPager) bindings[4];
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x2 as the single dirty bit; requestRebind schedules executeBindings instead of
            // running it now.
            this.dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 is the only accepted variable and must be a SchoolNavigationModel, else the cast
        // throws; other ids return false.
        if (2 == variableId) {
            setStatus((SchoolNavigationModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStatus(@Nullable SchoolNavigationModel Status) {
        // Only stores the model; no dirty bit is set and no rebind is requested.
        this.status = Status;
    }

    @Nullable
    public SchoolNavigationModel getStatus() {
        return this.status;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to zero under the lock, after which hasPendingBindings reports false;
        // nothing else uses the taken value.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static PageTaxSchoolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageTaxSchoolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PageTaxSchoolBinding) DataBindingUtil.inflate(inflater, R.layout.page_taxschool, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PageTaxSchoolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageTaxSchoolBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the view is detached, and passes it to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.page_taxschool, null, false), bindingComponent);
    }

    @NonNull
    public static PageTaxSchoolBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PageTaxSchoolBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged exactly with this literal is accepted; other tags, including null,
        // throw a RuntimeException.
        if ("layout/page_taxschool_0".equals(view.getTag())) {
            return new PageTaxSchoolBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
