/*
 * Concrete binding for the invoice list page. The public constructor maps the inflated tree into a
 * slot array, and the private one hands those slots to the parent's fields. The dirty-flag methods
 * drive rebinding, and since the layout has no variables, the single bit 0x1 only records that a
 * rebind is pending.
 */
package com.calnerio.ekaikai.tcservice_3rd.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.tcservice_3rd.R;

public class InvoiceVerifyListBindingImpl extends InvoiceVerifyListBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

	@Nullable
	private static final SparseIntArray viewsWithIds;
	static {
		// Slot numbers index the array that mapBindings returns, and slot 0 is reserved for the
		// root LinearLayout, so ids start at 1. For example, R.id.invoice_list maps to 3, which
		// the private constructor casts to RecyclerView.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.toolbar, 1);
		viewsWithIds.put(R.id.tvTitle, 2);
		viewsWithIds.put(R.id.invoice_list, 3);
		viewsWithIds.put(R.id.menu_add, 4);
	}
	// views
	@NonNull
	private final LinearLayout rootLayout;
	// bit flags of bindings waiting to be rebound
	private long mDirtyFlags = -1L;

	public InvoiceVerifyListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// The array size 5 covers the root plus id slots 1 to 4.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
	}
	private InvoiceVerifyListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (RecyclerView) bindings[3]
			, (FloatingActionButton) bindings[4]
			, (Toolbar) bindings[1]
			, (TextView) bindings[2]
			);
		this.rootLayout = (LinearLayout) bindings[0];
		// The root's tag is cleared and setRootTag links this binding to the root view.
		// invalidateAll then schedules the first binding pass.
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		// The lock keeps this write and the read-and-clear in executeBindings from interleaving
		// when calls come from different threads.
		synchronized(this) {
				mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// This stays true from construction until the first executeBindings clears the flags.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings(){
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		return variableSet;
	}
}
