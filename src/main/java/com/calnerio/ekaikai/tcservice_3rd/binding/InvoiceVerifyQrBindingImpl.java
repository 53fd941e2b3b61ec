/*
 * Concrete binding for the QR page. Views are mapped once into a five-slot array and handed to the
 * parent's fields. A single dirty bit tracks rebinding, since the layout declares no variables.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the instance lock.
 */
package com.calnerio.ekaikai.tcservice_3rd.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.calnerio.ekaikai.tcservice_3rd.R;

public class InvoiceVerifyQrBindingImpl extends InvoiceVerifyQrBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

	@Nullable
	private static final SparseIntArray viewsWithIds;
	static {
		// The scanner and progress bar take slots 3 and 4, which the private constructor casts to
		// ZXingView and ProgressBar. A slot changed here must be matched there, or the cast fails.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.toolbar, 1);
		viewsWithIds.put(R.id.tvTitle, 2);
		viewsWithIds.put(R.id.scanner, 3);
		viewsWithIds.put(R.id.progress, 4);
	}
	// views
	@NonNull
	private final LinearLayout rootLayout;
	// bit flags of bindings waiting to be rebound
	private long mDirtyFlags = -1L;

	public InvoiceVerifyQrBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// The count 5 is one more than the highest slot number, 4, and leaves slot 0 for the root.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
	}
	private InvoiceVerifyQrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (ProgressBar) bindings[4]
			, (ZXingView) bindings[3]
			, (Toolbar) bindings[1]
			, (TextView) bindings[2]
			);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		// invalidateAll replaces the initial -1 with 0x1 and requests the first rebind.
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
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings(){
		long dirtyFlags = 0;
		// The flags are copied and zeroed in one locked step, so a flag set during the pass is
		// kept for the next one.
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
