/*
 * Binds a TaxUnit to the map page. setTaxUnit stores the value, sets dirty bit 0x1 and requests a
 * rebind, and executeBindings later copies taxUnit.swjgmc into name and taxUnit.swjgdz into
 * address. Bit 0x2 is the invalidate-all bit, so both paths pass the 0x3 mask. The other five
 * views only have ids and are never written here.
 */
package com.calnerio.ekaikai.tcservice_3rd.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.tcservice_3rd.BR;
import com.calnerio.ekaikai.tcservice_3rd.R;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.model.TaxUnit;

public class TaxMapBindingImpl extends TaxMapBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

	@Nullable
	private static final SparseIntArray viewsWithIds;
	static {
		// Slots 1 and 2, which the private constructor uses for name and address, have no entry
		// here, and slot 0 is the root.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.toolbar, 3);
		viewsWithIds.put(R.id.tvTitle, 4);
		viewsWithIds.put(R.id.map_container, 5);
		viewsWithIds.put(R.id.distance, 6);
		viewsWithIds.put(R.id.navigation, 7);
	}
	// views
	@NonNull
	private final LinearLayout rootLayout;
	// bit flags of bindings waiting to be rebound; 0x1 marks taxUnit
	private long mDirtyFlags = -1L;

	public TaxMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Eight slots span the root at 0 up to navigation at 7.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
	}
	private TaxMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (TextView) bindings[2]
			, (TextView) bindings[6]
			, (FrameLayout) bindings[5]
			, (TextView) bindings[1]
			, (Button) bindings[7]
			, (Toolbar) bindings[3]
			, (TextView) bindings[4]
			);
		// The address, root and name views each have their tag cleared before the root is linked
		// to this binding.
		this.address.setTag(null);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.name.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// 0x2 marks everything stale and is kept apart from the taxUnit bit 0x1. It also
				// replaces the initial -1.
				mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Only BR.taxUnit is accepted, and any other id returns false and leaves the binding
		// unchanged. A value that is not a TaxUnit throws ClassCastException at the cast.
		if (BR.taxUnit == variableId) {
			setTaxUnit((TaxUnit) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setTaxUnit(@Nullable TaxUnit taxUnit) {
		this.taxUnit = taxUnit;
		synchronized(this) {
			// The bit is set under the lock before notifyPropertyChanged and requestRebind, so the
			// coming pass sees the new value.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.taxUnit);
		super.requestRebind();
	}

	@Override
	protected void executeBindings(){
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.String taxUnitSwjgmc = null;
		java.lang.String taxUnitSwjgdz = null;
		// The field is read once into a local, so both texts come from the same TaxUnit even if
		// setTaxUnit runs during the pass.
		com.calnerio.ekaikai.tcservice_3rd.taxmap.model.TaxUnit taxUnit = this.taxUnit;

		// After setTaxUnit the flags are 0x1, and 0x1 & 0x3 is 1. After invalidateAll they are
		// 0x2, and 0x2 & 0x3 is 2. Either way, both texts are refreshed.
		if ((dirtyFlags & 0x3L) != 0) {
				// A null taxUnit leaves both strings null, and the name and address texts are then
				// set from null.
				if (taxUnit != null) {
					// read taxUnit.swjgmc
					taxUnitSwjgmc = taxUnit.swjgmc;
					// read taxUnit.swjgdz
					taxUnitSwjgdz = taxUnit.swjgdz;
				}
		}
		if ((dirtyFlags & 0x3L) != 0) {
			TextViewBindingAdapter.setText(this.address, taxUnitSwjgdz);
			TextViewBindingAdapter.setText(this.name, taxUnitSwjgmc);
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

}
