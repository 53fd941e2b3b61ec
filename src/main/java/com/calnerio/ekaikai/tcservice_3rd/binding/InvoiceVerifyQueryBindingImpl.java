/*
 * Concrete binding for the query form. The twelve-slot array from mapBindings is split into the
 * parent's eleven view fields plus the CoordinatorLayout root. One dirty bit tracks whether a
 * rebind is pending, since no layout variables exist. The constructor runs in a fixed order: super
 * assigns the fields, the tags are cleared, the root is linked, and then invalidateAll schedules
 * the first pass.
 */
package com.calnerio.ekaikai.tcservice_3rd.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.tcservice_3rd.R;

public class InvoiceVerifyQueryBindingImpl extends InvoiceVerifyQueryBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

	@Nullable
	private static final SparseIntArray viewsWithIds;
	static {
		// Slots 0 and 1 have no entry here. Slot 0 is the root, and slot 1 is the NestedScrollView
		// that the constructor passes as scroll.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.date_picker, 2);
		viewsWithIds.put(R.id.toolbar, 3);
		viewsWithIds.put(R.id.tvTitle, 4);
		viewsWithIds.put(R.id.edt_code, 5);
		viewsWithIds.put(R.id.enterprise_mode, 6);
		viewsWithIds.put(R.id.edt_num, 7);
		viewsWithIds.put(R.id.edt_date, 8);
		viewsWithIds.put(R.id.edt_auth_code, 9);
		viewsWithIds.put(R.id.edt_amount, 10);
		viewsWithIds.put(R.id.check, 11);
	}
	// views
	@NonNull
	private final CoordinatorLayout rootLayout;
	// bit flags of bindings waiting to be rebound
	private long mDirtyFlags = -1L;

	public InvoiceVerifyQueryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// The count 12 spans slots 0 through 11, the highest being R.id.check.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds));
	}
	private InvoiceVerifyQueryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the parent's parameter order, not slot order. edtAmount is the first of
		// the inputs but reads bindings[10], because R.id.edt_amount maps to 10.
		super(bindingComponent, root, 0
			, (Button) bindings[11]
			, (View) bindings[2]
			, (AutoCompleteTextView) bindings[10]
			, (AutoCompleteTextView) bindings[9]
			, (AutoCompleteTextView) bindings[5]
			, (AutoCompleteTextView) bindings[8]
			, (AutoCompleteTextView) bindings[7]
			, (LinearLayout) bindings[6]
			, (NestedScrollView) bindings[1]
			, (Toolbar) bindings[3]
			, (TextView) bindings[4]
			);
		this.rootLayout = (CoordinatorLayout) bindings[0];
		this.rootLayout.setTag(null);
		// scroll is read from the parent field after super has assigned it, and its tag is cleared
		// like the root's.
		this.scroll.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// This stays true until executeBindings zeroes the flags.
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
		// No local fields are registered (the count passed to super is 0), so no observable
		// reports a change and nothing here triggers a rebind.
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		return variableSet;
	}
}
