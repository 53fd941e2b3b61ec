/*
 * Binds the page_add_pic_double layout. It holds a mark entry field, a title, a toolbar, a save
 * button and a frame around the second side. Each of the two image sides also has a delete icon, a
 * sample panel and a label. Callers get an instance from inflate or bind; bind checks the root's
 * layout tag before the constructor runs mapBindings once. The constructor copies the fourteen
 * id-mapped views and the two tagged layouts out of the slot array into final fields. The
 * invalidate, pending and execute methods follow the ViewDataBinding rebind cycle through one
 * dirty flag, which each pass simply resets.
 */
package com.calnerio.ekaikai.credentialbag.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.credentialbag.R;
import com.calnerio.ekaikai.credentialbag.widget.AutoCompleteTextViewWithDeleteView;

public class AddPicDoubleBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Fourteen entries fill slots 2 through 15. The first-side group takes 6 to 9 and the
     * second-side group 10 to 14, leaving slots 0 and 1 to the tagged root and inner layouts.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvCertificateOwner, 4);
        sViewsWithIds.put(R.id.mark, 5);
        sViewsWithIds.put(R.id.first_side, 6);
        sViewsWithIds.put(R.id.first_delete, 7);
        sViewsWithIds.put(R.id.first_sample, 8);
        sViewsWithIds.put(R.id.tv_first, 9);
        sViewsWithIds.put(R.id.framelayout_second, 10);
        sViewsWithIds.put(R.id.second_side, 11);
        sViewsWithIds.put(R.id.second_delete, 12);
        sViewsWithIds.put(R.id.second_sample, 13);
        sViewsWithIds.put(R.id.tv_second, 14);
        sViewsWithIds.put(R.id.save, 15);
    }

    /**
     * All bits are set at start, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ImageView firstDelete;
    @NonNull
    public final LinearLayout firstSample;
    @NonNull
    public final ImageView firstSide;
    @NonNull
    public final FrameLayout framelayoutSecond;
    @NonNull
    public final AutoCompleteTextViewWithDeleteView mark;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout innerLayout;
    @NonNull
    public final Button save;
    @NonNull
    public final ImageView secondDelete;
    @NonNull
    public final LinearLayout secondSample;
    @NonNull
    public final ImageView secondSide;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvCertificateOwner;
    @NonNull
    public final TextView tvFirst;
    @NonNull
    public final TextView tvSecond;
    @NonNull
    public final TextView tvTitle;

    public AddPicDoubleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 16 slots because save sits at 15, the highest index in the table, and 15 +
        // 1 entries cover every mapped view.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.firstDelete = (ImageView) bindings[7];
        this.firstSample = (LinearLayout) bindings[8];
        this.firstSide = (ImageView) bindings[6];
        this.framelayoutSecond = (FrameLayout) bindings[10];
        this.mark = (AutoCompleteTextViewWithDeleteView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tags after mapping drops the binding markers from the root and inner
        // layouts.
        this.rootLayout.setTag(null);
        this.innerLayout = (LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.save = (Button) bindings[15];
        this.secondDelete = (ImageView) bindings[12];
        this.secondSample = (LinearLayout) bindings[13];
        this.secondSide = (ImageView) bindings[11];
        this.toolbar = (Toolbar) bindings[2];
        this.tvCertificateOwner = (TextView) bindings[4];
        this.tvFirst = (TextView) bindings[9];
        this.tvSecond = (TextView) bindings[14];
        this.tvTitle = (TextView) bindings[3];
        // Registers this binding on the root view for later lookup through
        // DataBindingUtil.getBinding.
        setRootTag(root);
        // Queues the first binding pass; the flag stays 1 until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This lock is shared with hasPendingBindings and executeBindings, so reads and writes of
        // the flag do not interleave.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            // Swaps the flags to zero under the lock. The pass then ends, since no view here is
            // driven by an expression.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                                    Object object,
                                    int fieldId) {
        // Nothing is observed, so each localFieldId falls to default and the method reports no
        // change, which requests no rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId,
                               @Nullable Object variable) {
        // Returns true for every variableId and keeps no reference to the variable.
        return true;
    }

    @NonNull
    public static AddPicDoubleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddPicDoubleBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout detached (null parent, not attached) and then passes it to bind, so
        // a wrong root tag still throws.
        return bind(inflater.inflate(R.layout.page_add_pic_double, null, false), bindingComponent);
    }

    @NonNull
    public static AddPicDoubleBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root,
                                              boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddPicDoubleBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root,
                                              boolean attachToRoot,
                                              @Nullable DataBindingComponent bindingComponent) {
        // Hands inflation and binding creation to DataBindingUtil with the given parent and
        // component, and casts the result to this class.
        return (AddPicDoubleBinding) DataBindingUtil.inflate(inflater, R.layout.page_add_pic_double, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AddPicDoubleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddPicDoubleBinding bind(@NonNull View view,
                                           @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/page_add_pic_double_0 passes. Any other tag, or none, throws a
        // RuntimeException that quotes the tag found.
        if (!"layout/page_add_pic_double_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddPicDoubleBinding(bindingComponent, view);
    }
}
