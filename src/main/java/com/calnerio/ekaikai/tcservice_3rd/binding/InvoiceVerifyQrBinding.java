/*
 * Gives typed access to the progress bar, ZXingView scanner, toolbar and title of
 * page_invoice_verify_qr. Instances are built only through static inflate and bind methods, which
 * delegate to DataBindingUtil with that layout id. Overloads that lack a DataBindingComponent use
 * DataBindingUtil.getDefaultComponent(), and InvoiceVerifyQrBindingImpl supplies the concrete
 * views.
 */
package com.calnerio.ekaikai.tcservice_3rd.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.calnerio.ekaikai.tcservice_3rd.R;

public abstract class InvoiceVerifyQrBinding extends ViewDataBinding {

	@NonNull
	public final ProgressBar progress;

	@NonNull
	public final ZXingView scanner;

	@NonNull
	public final Toolbar toolbar;

	@NonNull
	public final TextView tvTitle;

	/**
	 * The fields are final and set once here, so the view references never change for the life of
	 * the binding.
	 */
	protected InvoiceVerifyQrBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ProgressBar progress, ZXingView scanner, Toolbar toolbar, TextView tvTitle) {
		super(_bindingComponent, _root, _localFieldCount);
		this.progress = progress;
		this.scanner = scanner;
		this.toolbar = toolbar;
		this.tvTitle = tvTitle;
	}

	@NonNull
	public static InvoiceVerifyQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static InvoiceVerifyQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// With attachToRoot true the new tree is added to root. With false, root only supplies
		// layout parameters, as LayoutInflater defines.
		return DataBindingUtil.<InvoiceVerifyQrBinding>inflate(inflater, R.layout.page_invoice_verify_qr, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static InvoiceVerifyQrBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static InvoiceVerifyQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<InvoiceVerifyQrBinding>inflate(inflater, R.layout.page_invoice_verify_qr, null, false, bindingComponent);
	}

	public static InvoiceVerifyQrBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static InvoiceVerifyQrBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The layout id tells DataBindingUtil which binding class to build for the given view.
		return (InvoiceVerifyQrBinding)bind(bindingComponent, view, R.layout.page_invoice_verify_qr);
	}
}
