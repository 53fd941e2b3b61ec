/*
 * Gives typed field access to the views of the page_job_info layout. Static setup maps twelve view
 * ids to slots 1 to 12. The constructor has mapBindings fill a 13-slot array from the inflated
 * tree, with the LinearLayout root at slot 0 found by its layout tag, and casts each slot into its
 * field. Pending-rebind state is one lock-guarded long, set by invalidateAll and cleared by
 * executeBindings, with no variables or observable fields bound.
 */
package com.calnerio.ekaikai.finance.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;

public class JobInfoBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final LinearLayout company;

    @NonNull
    public final AutoCompleteTextView companyNameContent;

    @NonNull
    public final RelativeLayout companyNameLayout;

    @NonNull
    public final TextView companyNameTv;

    @NonNull
    public final RelativeLayout jobType;

    @NonNull
    public final TextView jobTypeContent;

    @NonNull
    public final TextView jobTypeTitle;
    /**
     * All bits set at creation, so a rebind counts as pending before invalidateAll sets the value
     * to 1.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RelativeLayout taxNum;

    @NonNull
    public final TextView taxNumContent;

    @NonNull
    public final TextView taxNumTitle;

    static {
        // Example: R.id.progress lands in slot 8, which the constructor casts to ProgressBar for
        // the progress field; an index changed here must also change in the constructor.
        sViewsWithIds.put(R.id.job_type, 1);
        sViewsWithIds.put(R.id.job_type_title, 2);
        sViewsWithIds.put(R.id.job_type_content, 3);
        sViewsWithIds.put(R.id.company, 4);
        sViewsWithIds.put(R.id.company_name_layout, 5);
        sViewsWithIds.put(R.id.company_name_tv, 6);
        sViewsWithIds.put(R.id.company_name_content, 7);
        sViewsWithIds.put(R.id.progress, 8);
        sViewsWithIds.put(R.id.arrow, 9);
        sViewsWithIds.put(R.id.tax_num, 10);
        sViewsWithIds.put(R.id.tax_num_title, 11);
        sViewsWithIds.put(R.id.tax_num_content, 12);
    }

    public JobInfoBinding( @NonNull DataBindingComponent bindingComponent,  @NonNull View root) {
        // Zero observable local fields, consistent with onFieldChange always returning false.
        super(bindingComponent, root, 0);
        Object[] bindings;
        // 13 slots cover the root at 0 and the twelve id-mapped views at 1 to 12. A slot stays
        // null if its id is missing from the tree, even though the fields are marked non-null.
        bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.arrow = (ImageView) bindings[9];
        this.company = (LinearLayout) bindings[4];
        this.companyNameContent = (AutoCompleteTextView) bindings[7];
        this.companyNameLayout = (RelativeLayout) bindings[5];
        this.companyNameTv = (TextView) bindings[6];
        this.jobType = (RelativeLayout) bindings[1];
        this.jobTypeContent = (TextView) bindings[3];
        this.jobTypeTitle = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping; setRootTag below then ties the root to this
        // binding.
        this.rootLayout.setTag(null);
        this.progress = (ProgressBar) bindings[8];
        this.taxNum = (RelativeLayout) bindings[10];
        this.taxNumContent = (TextView) bindings[12];
        this.taxNumTitle = (TextView) bindings[11];
        this.setRootTag(root);
        // Schedules the first rebind; executeBindings will only reset the flag.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

   protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // Clears the pending state under the lock; no view values follow because no variables
            // are bound.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable( int variableId,  @Nullable Object variable)  {
        // Accepts any id without storing the value.
        return true;
    }

    protected boolean onFieldChange( int localFieldId,  Object object,  int fieldId)  {
        return false;
    }

    @NonNull
    public static JobInfoBinding inflate( @NonNull LayoutInflater inflater,  @Nullable ViewGroup root,  boolean attachToRoot)  {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static JobInfoBinding inflate( @NonNull LayoutInflater inflater,  @Nullable ViewGroup root,  boolean attachToRoot,  @Nullable DataBindingComponent bindingComponent)  {
        return (JobInfoBinding) DataBindingUtil.inflate(inflater, R.layout.page_job_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static JobInfoBinding inflate( @NonNull LayoutInflater inflater)  {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static JobInfoBinding inflate( @NonNull LayoutInflater inflater,  @Nullable DataBindingComponent bindingComponent)  {
        return bind(inflater.inflate(R.layout.page_job_info, null, false), bindingComponent);
    }

    @NonNull
    public static JobInfoBinding bind( @NonNull View view)  {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static JobInfoBinding bind( @NonNull View view,  @Nullable DataBindingComponent bindingComponent)  {
        // Only a root tagged layout/page_job_info_0 is accepted; a null or different tag falls
        // through to the exception.
        if ("layout/page_job_info_0".equals(view.getTag()))
            return new JobInfoBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
