/*
 * Binds the views of the page_apply layout to typed final fields so screen code can reach them
 * directly. A static table maps view ids to slot numbers. The constructor passes that table to
 * mapBindings, which walks the inflated tree and returns a 39-slot array; the constructor then
 * casts each slot into its field. The bind factories run a tag check on the root before
 * constructing, and the four-argument inflate goes through DataBindingUtil instead. A single
 * dirty-flag long, read and written under the instance lock, is set by invalidateAll and cleared
 * by executeBindings, and no data variables or observable fields take part.
 */
package com.calnerio.ekaikai.finance.databinding;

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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.finance.loan.widgt.CountDownTimerButton;

public class ApplyBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnApply;
    @NonNull
    public final CountDownTimerButton btnAuth;
    @NonNull
    public final LinearLayout companyAuth;
    @NonNull
    public final LinearLayout companyNameLayout;
    /**
     * The only nullable view field: mapBindings leaves slot 2 null when the inflated tree holds no
     * view with the condition id.
     */
    @Nullable
    public final View condition;
    @NonNull
    public final EditText edtCaptcha;
    @NonNull
    public final TextView edtPhone;
    @NonNull
    public final EditText edtQuota;
    @NonNull
    public final LinearLayout idCardLayout;
    @NonNull
    public final ImageView imgArrow;
    @NonNull
    public final ImageView imgArrow2;
    @NonNull
    public final ImageView imgArrowPerson;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final ImageView imgFront;
    @NonNull
    public final LinearLayout llPerson;
    @NonNull
    public final RelativeLayout loanBodyLayout;
    /**
     * Starts with all 64 bits set, so hasPendingBindings is already true before the constructor's
     * invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout periodLayout;
    @NonNull
    public final RadioButton radioBtn;
    @NonNull
    public final RelativeLayout relationLayout;
    @NonNull
    public final View relationLayoutLine;
    @NonNull
    public final ImageView relationSelectImg;
    @NonNull
    private final LinearLayout innerLayout;
    @NonNull
    public final TextView taxNumLabel;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final TextView tvCompanyName;
    @NonNull
    public final TextView tvIdCardNum;
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView tvLegalPersonName;
    @NonNull
    public final TextView tvPeriod;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvProtocol;
    @NonNull
    public final TextView tvQuota;
    @NonNull
    public final TextView tvRate;
    @NonNull
    public final AutoCompleteTextView tvRelation;
    @NonNull
    public final TextView tvRepayFunc;
    @NonNull
    public final TextView tvTaxNum;
    @NonNull
    public final TextView tvUnit;

    static {
        sIncludes = null;
        // Example: R.id.tv_quota maps to 5, so the constructor casts bindings[5] to TextView and
        // stores it in tvQuota. Every index here must be unique and below the 39 passed to
        // mapBindings, and each must match the slot the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.condition, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.toolbar_title, 4);
        sViewsWithIds.put(R.id.tv_quota, 5);
        sViewsWithIds.put(R.id.edt_quota, 6);
        sViewsWithIds.put(R.id.tv_unit, 7);
        sViewsWithIds.put(R.id.periodLayout, 8);
        sViewsWithIds.put(R.id.tv_period, 9);
        sViewsWithIds.put(R.id.img_arrow, 10);
        sViewsWithIds.put(R.id.tv_repay_func, 11);
        sViewsWithIds.put(R.id.tv_rate, 12);
        sViewsWithIds.put(R.id.company_auth, 13);
        sViewsWithIds.put(R.id.companyNameLayout, 14);
        sViewsWithIds.put(R.id.tv_company_name, 15);
        sViewsWithIds.put(R.id.img_arrow2, 16);
        sViewsWithIds.put(R.id.tax_num_label, 17);
        sViewsWithIds.put(R.id.tv_tax_num, 18);
        sViewsWithIds.put(R.id.ll_person, 19);
        sViewsWithIds.put(R.id.loanBodyLayout, 20);
        sViewsWithIds.put(R.id.tv_legal_person_name, 21);
        sViewsWithIds.put(R.id.img_arrow_person, 22);
        sViewsWithIds.put(R.id.relation_layout_line, 23);
        sViewsWithIds.put(R.id.relation_layout, 24);
        sViewsWithIds.put(R.id.tv_label, 25);
        sViewsWithIds.put(R.id.tv_relation, 26);
        sViewsWithIds.put(R.id.relation_select_img, 27);
        sViewsWithIds.put(R.id.tv_id_card_num, 28);
        sViewsWithIds.put(R.id.tv_phone, 29);
        sViewsWithIds.put(R.id.edt_phone, 30);
        sViewsWithIds.put(R.id.btn_auth, 31);
        sViewsWithIds.put(R.id.edt_captcha, 32);
        sViewsWithIds.put(R.id.id_card_layout, 33);
        sViewsWithIds.put(R.id.img_front, 34);
        sViewsWithIds.put(R.id.img_back, 35);
        sViewsWithIds.put(R.id.radio_btn, 36);
        sViewsWithIds.put(R.id.tv_protocol, 37);
        sViewsWithIds.put(R.id.btn_apply, 38);
    }

    public ApplyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // The third argument is the count of observable local fields; zero matches onFieldChange
        // never reporting a change.
        super(bindingComponent, view, 0);
        // 39 is the slot count, one more than the highest index, 38, used in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, view, 39, sIncludes, sViewsWithIds);
        // Each cast must match the view class declared in the layout; a mismatch throws
        // ClassCastException while the binding is being built.
        this.btnApply = (Button) bindings[38];
        this.btnAuth = (CountDownTimerButton) bindings[31];
        this.companyAuth = (LinearLayout) bindings[13];
        this.companyNameLayout = (LinearLayout) bindings[14];
        this.condition = (View) bindings[2];
        this.edtCaptcha = (EditText) bindings[32];
        this.edtPhone = (TextView) bindings[30];
        this.edtQuota = (EditText) bindings[6];
        this.idCardLayout = (LinearLayout) bindings[33];
        this.imgArrow = (ImageView) bindings[10];
        this.imgArrow2 = (ImageView) bindings[16];
        this.imgArrowPerson = (ImageView) bindings[22];
        this.imgBack = (ImageView) bindings[35];
        this.imgFront = (ImageView) bindings[34];
        this.llPerson = (LinearLayout) bindings[19];
        this.loanBodyLayout = (RelativeLayout) bindings[20];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's binding tag now that mapping is done; setRootTag below then ties this
        // binding to the root view.
        this.rootLayout.setTag(null);
        // Slot 1 has no id entry, so this view is reached only through its binding tag, which the
        // next line removes.
        this.innerLayout = (LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.periodLayout = (RelativeLayout) bindings[8];
        this.radioBtn = (RadioButton) bindings[36];
        this.relationLayout = (RelativeLayout) bindings[24];
        this.relationLayoutLine = (View) bindings[23];
        this.relationSelectImg = (ImageView) bindings[27];
        this.taxNumLabel = (TextView) bindings[17];
        this.toolbar = (Toolbar) bindings[3];
        this.toolbarTitle = (TextView) bindings[4];
        this.tvCompanyName = (TextView) bindings[15];
        this.tvIdCardNum = (TextView) bindings[28];
        this.tvLabel = (TextView) bindings[25];
        this.tvLegalPersonName = (TextView) bindings[21];
        this.tvPeriod = (TextView) bindings[9];
        this.tvPhone = (TextView) bindings[29];
        this.tvProtocol = (TextView) bindings[37];
        this.tvQuota = (TextView) bindings[5];
        this.tvRate = (TextView) bindings[12];
        this.tvRelation = (AutoCompleteTextView) bindings[26];
        this.tvRepayFunc = (TextView) bindings[11];
        this.tvTaxNum = (TextView) bindings[18];
        this.tvUnit = (TextView) bindings[7];
        // Attaches this binding to the root view so DataBindingUtil can later look the binding up
        // from that view.
        this.setRootTag(view);
        // Marks the binding dirty and schedules a rebind, whose only effect is clearing the flag.
        this.invalidateAll();
    }

    /**
     * Only bit 0 is set. hasPendingBindings stays true until executeBindings() resets the flags
     * to 0.
     */
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the flag reset in executeBindings or
        // the read in hasPendingBindings.
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // requestRebind defers executeBindings rather than running it now, so the flag stays at 1
        // until that pass happens.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings; after that, only a new
            // invalidateAll makes it true again.
            return this.mDirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the whole pass: no variables are bound, so no view values are
            // written.
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores the value and returns true for any variableId.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no field change ever triggers a rebind.
        return false;
    }

    @NonNull
    public static ApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates page_apply under root, attaching it only if attachToRoot is
        // true, and returns its binding, cast here to ApplyBinding.
        return (ApplyBinding)DataBindingUtil.inflate(inflater, R.layout.page_apply, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ApplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then sends the new root through bind's tag check.
        return bind(inflater.inflate(R.layout.page_apply, null, false), bindingComponent);
    }

    @NonNull
    public static ApplyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ApplyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the page_apply layout tag. Any other tag, including null, throws
        // with that tag in the message, so a view from another layout is never cast into these
        // fields.
        if (!"layout/page_apply_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ApplyBinding(bindingComponent, view);
        }
    }
}
