/*
 * Exposes the four views of the page_invoice_verify_list layout as typed fields: a RecyclerView, a
 * floating add button, a toolbar and a title TextView. Instances come only from static inflate and
 * bind methods, and each of them ends in DataBindingUtil with that layout id. Overloads without a
 * DataBindingComponent forward to their siblings with DataBindingUtil.getDefaultComponent(). The
 * concrete InvoiceVerifyListBindingImpl finds the views and passes them in.
 */
package com.calnerio.ekaikai.tcservice_3rd.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.tcservice_3rd.R;

public abstract class InvoiceVerifyListBinding extends ViewDataBinding {

	@NonNull
	public final RecyclerView invoiceList;

	@NonNull
	public final FloatingActionButton menuAdd;

	@NonNull
	public final Toolbar toolbar;

	@NonNull
	public final TextView tvTitle;

	/**
	 * The subclass calls this with views already found in the inflated tree. The count of
	 * observable local fields goes to the superclass unchanged.
	 */
	protected InvoiceVerifyListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView invoiceList, FloatingActionButton menuAdd, Toolbar toolbar, TextView tvTitle) {
		super(_bindingComponent, _root, _localFieldCount);
		this.invoiceList = invoiceList;
		this.menuAdd = menuAdd;
		this.toolbar = toolbar;
		this.tvTitle = tvTitle;
	}

	@NonNull
	public static InvoiceVerifyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static InvoiceVerifyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<InvoiceVerifyListBinding>inflate(inflater, R.layout.page_invoice_verify_list, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static InvoiceVerifyListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static InvoiceVerifyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// A null parent with attachToRoot false leaves the returned root detached, so the caller
		// must add it to a container itself.
		return DataBindingUtil.<InvoiceVerifyListBinding>inflate(inflater, R.layout.page_invoice_verify_list, null, false, bindingComponent);
	}

	public static InvoiceVerifyListBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static InvoiceVerifyListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The cast holds only for a view inflated from page_invoice_verify_list, because
		// DataBindingUtil picks the binding class from the layout id.
		return (InvoiceVerifyListBinding)bind(bindingComponent, view, R.layout.page_invoice_verify_list);
	}
}
