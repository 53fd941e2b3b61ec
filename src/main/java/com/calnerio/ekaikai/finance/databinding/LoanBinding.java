/*
 * Exposes the views of the page_loan layout as typed fields, among them a RecyclerView, a Toolbar
 * and a NewCreditSesameView. Static setup maps seven view ids to slots 1 to 7. The constructor has
 * mapBindings fill an 8-slot array, with the RelativeLayout root found by its tag at slot 0, and
 * casts each slot into its field. The bind factories check the root's page_loan tag before
 * building, and a lock-guarded dirty flag is set by invalidateAll and cleared by executeBindings.
 */
package com.calnerio.ekaikai.finance.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.widgt.NewCreditSesameView;

public class LoanBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final RecyclerView loanList;

    @NonNull
    public final TextView location;

    @NonNull
    public final Button managerCredits;
    /**
     * Starts as -1, every bit set, so hasPendingBindings returns true before anything else runs.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Slot 4 is cast to NewCreditSesameView, so the constructor throws if the view with id
     * progress in page_loan is of an unrelated class.
     */
    @NonNull
    public final NewCreditSesameView progress;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout top;

    static {
        // Slot numbers here must be unique, below the 8 given to mapBindings, and equal to the
        // indexes the constructor reads.
        sViewsWithIds.put(R.id.top, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.location, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.manager_credits, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.loan_list, 7);
    }

    public LoanBinding( @NonNull DataBindingComponent bindingComponent,  @NonNull View root) {
        // No observable local fields, matching onFieldChange always returning false.
        super(bindingComponent, root, 0);
        Object[] bindings;
        // 8 slots: the root plus seven id-mapped views.
        bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.loanList = (RecyclerView) bindings[7];
        this.location = (TextView) bindings[3];
        this.managerCredits = (Button) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag below attaches this binding to it.
        this.rootLayout.setTag(null);
        this.progress = (NewCreditSesameView) bindings[4];
        this.title = (TextView) bindings[6];
        this.toolbar = (Toolbar) bindings[2];
        this.top = (LinearLayout) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // Requests an executeBindings pass instead of running one now.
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
            dirtyFlags = this.mDirtyFlags;
            // Clearing the flag is the whole binding pass, since no variables or observed fields
            // exist.
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable( int variableId,  @Nullable Object variable)  {
        // Reports true for any variableId and ignores the value.
        return true;
    }

    protected boolean onFieldChange( int localFieldId,  Object object,  int fieldId)  {
        return false;
    }

    @NonNull
    public static LoanBinding inflate( @NonNull LayoutInflater inflater,  @Nullable ViewGroup root,  boolean attachToRoot)  {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoanBinding inflate( @NonNull LayoutInflater inflater,  @Nullable ViewGroup root,  boolean attachToRoot,  @Nullable DataBindingComponent bindingComponent)  {
        return (LoanBinding) DataBindingUtil.inflate(inflater, R.layout.page_loan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LoanBinding inflate( @NonNull LayoutInflater inflater)  {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoanBinding inflate( @NonNull LayoutInflater inflater,  @Nullable DataBindingComponent bindingComponent)  {
        // Inflates with a null parent and no attach, then enforces the page_loan tag in bind.
        return bind(inflater.inflate(R.layout.page_loan, null, false), bindingComponent);
    }

    @NonNull
    public static LoanBinding bind( @NonNull View view)  {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoanBinding bind( @NonNull View view,  @Nullable DataBindingComponent bindingComponent)  {
        // Any other root tag, null included, throws a RuntimeException naming that tag.
        if ("layout/page_loan_0".equals(view.getTag()))
            return new LoanBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
