/*
 * Wraps page_tax_map_list as three typed views: a RecyclerView of tax units, a toolbar and a
 * title. Instances are built only through static inflate and bind methods that pass that layout id
 * to DataBindingUtil. Each overload missing a DataBindingComponent forwards with
 * DataBindingUtil.getDefaultComponent(), and TaxMapListBindingImpl supplies the views.
 */
package com.calnerio.ekaikai.tcservice_3rd.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.tcservice_3rd.R;

public abstract class TaxMapListBinding extends ViewDataBinding {

	@NonNull
	public final RecyclerView taxUnitList;

	@NonNull
	public final Toolbar toolbar;

	@NonNull
	public final TextView tvTitle;

	/**
	 * _localFieldCount is forwarded unchanged, and the subclass passes 0.
	 */
	protected TaxMapListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView taxUnitList, Toolbar toolbar, TextView tvTitle) {
		super(_bindingComponent, _root, _localFieldCount);
		this.taxUnitList = taxUnitList;
		this.toolbar = toolbar;
		this.tvTitle = tvTitle;
	}

	@NonNull
	public static TaxMapListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static TaxMapListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// With attachToRoot true the tree is added to root. With false, root only shapes the
		// layout parameters.
		return DataBindingUtil.<TaxMapListBinding>inflate(inflater, R.layout.page_tax_map_list, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static TaxMapListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static TaxMapListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<TaxMapListBinding>inflate(inflater, R.layout.page_tax_map_list, null, false, bindingComponent);
	}

	public static TaxMapListBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static TaxMapListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The cast assumes the view was inflated from page_tax_map_list.
		return (TaxMapListBinding)bind(bindingComponent, view, R.layout.page_tax_map_list);
	}
}
