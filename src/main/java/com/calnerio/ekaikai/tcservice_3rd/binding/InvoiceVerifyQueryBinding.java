/*
 * Holds typed references to the query form in page_invoice_verify_query. These are five
 * AutoCompleteTextView inputs, a check button, a date picker view, an enterprise-mode container, a
 * NestedScrollView, a toolbar and a title. Static inflate and bind methods resolve the layout
 * through DataBindingUtil, and the overloads without a DataBindingComponent supply the default
 * one. InvoiceVerifyQueryBindingImpl finds the views and passes them to the constructor.
 */
package com.calnerio.ekaikai.tcservice_3rd.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.tcservice_3rd.R;

public abstract class InvoiceVerifyQueryBinding extends ViewDataBinding {

	@NonNull
	public final Button check;

	/**
	 * This field is typed as a plain View, so callers must cast it before using any
	 * widget-specific method.
	 */
	@NonNull
	public final View datePicker;

	@NonNull
	public final AutoCompleteTextView edtAmount;

	@NonNull
	public final AutoCompleteTextView edtAuthCode;

	@NonNull
	public final AutoCompleteTextView edtCode;

	@NonNull
	public final AutoCompleteTextView edtDate;

	@NonNull
	public final AutoCompleteTextView edtNum;

	@NonNull
	public final LinearLayout enterpriseMode;

	@NonNull
	public final NestedScrollView scroll;

	@NonNull
	public final Toolbar toolbar;

	@NonNull
	public final TextView tvTitle;

	/**
	 * The eleven view parameters follow the alphabetical order of the fields, not the order of the
	 * Impl's slot array, and the subclass does the matching.
	 */
	protected InvoiceVerifyQueryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Button check, View datePicker, AutoCompleteTextView edtAmount, AutoCompleteTextView edtAuthCode, AutoCompleteTextView edtCode, AutoCompleteTextView edtDate, AutoCompleteTextView edtNum, LinearLayout enterpriseMode, NestedScrollView scroll, Toolbar toolbar, TextView tvTitle) {
		super(_bindingComponent, _root, _localFieldCount);
		this.check = check;
		this.datePicker = datePicker;
		this.edtAmount = edtAmount;
		this.edtAuthCode = edtAuthCode;
		this.edtCode = edtCode;
		this.edtDate = edtDate;
		this.edtNum = edtNum;
		this.enterpriseMode = enterpriseMode;
		this.scroll = scroll;
		this.toolbar = toolbar;
		this.tvTitle = tvTitle;
	}

	@NonNull
	public static InvoiceVerifyQueryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static InvoiceVerifyQueryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<InvoiceVerifyQueryBinding>inflate(inflater, R.layout.page_invoice_verify_query, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static InvoiceVerifyQueryBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static InvoiceVerifyQueryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// With a null parent, LayoutInflater builds no layout parameters for the root from its XML
		// attributes until the caller attaches it somewhere.
		return DataBindingUtil.<InvoiceVerifyQueryBinding>inflate(inflater, R.layout.page_invoice_verify_query, null, false, bindingComponent);
	}

	public static InvoiceVerifyQueryBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static InvoiceVerifyQueryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The cast assumes the view was inflated from page_invoice_verify_query.
		return (InvoiceVerifyQueryBinding)bind(bindingComponent, view, R.layout.page_invoice_verify_query);
	}
}
