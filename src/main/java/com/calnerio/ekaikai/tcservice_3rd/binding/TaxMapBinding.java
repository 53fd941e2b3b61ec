/*
 * Describes the tax map page as seven typed views of page_tax_map plus one bindable variable,
 * taxUnit. The views include name and address TextViews, a distance label, a map FrameLayout and a
 * navigation button. Subclasses must implement setTaxUnit so that setting the variable also marks
 * the binding for rebinding, while getTaxUnit just returns the stored value. Static inflate and
 * bind methods delegate to DataBindingUtil with the layout id and use the default
 * DataBindingComponent when none is given.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.tcservice_3rd.R;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.model.TaxUnit;

public abstract class TaxMapBinding extends ViewDataBinding {

	@NonNull
	public final TextView address;

	@NonNull
	public final TextView distance;

	@NonNull
	public final FrameLayout mapContainer;

	@NonNull
	public final TextView name;

	@NonNull
	public final Button navigation;

	@NonNull
	public final Toolbar toolbar;

	@NonNull
	public final TextView tvTitle;

	// variables
	protected TaxUnit taxUnit;

	protected TaxMapBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView address, TextView distance, FrameLayout mapContainer, TextView name, Button navigation, Toolbar toolbar, TextView tvTitle) {
		super(_bindingComponent, _root, _localFieldCount);
		this.address = address;
		this.distance = distance;
		this.mapContainer = mapContainer;
		this.name = name;
		this.navigation = navigation;
		this.toolbar = toolbar;
		this.tvTitle = tvTitle;
	}

	/**
	 * This is abstract so the implementation can set a dirty bit and notify listeners. A plain
	 * field write would leave the name and address texts stale.
	 */
	public abstract void setTaxUnit(@Nullable TaxUnit taxUnit);

	/**
	 * Returns null until setTaxUnit has been called with a value.
	 */
	@Nullable
	public TaxUnit getTaxUnit() {
		return taxUnit;
	}

	@NonNull
	public static TaxMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static TaxMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		// The generic type argument only fixes the return type. A view inflated from a different
		// layout would fail at the implicit cast.
		return DataBindingUtil.<TaxMapBinding>inflate(inflater, R.layout.page_tax_map, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static TaxMapBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static TaxMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<TaxMapBinding>inflate(inflater, R.layout.page_tax_map, null, false, bindingComponent);
	}

	public static TaxMapBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static TaxMapBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The cast assumes the view was inflated from page_tax_map.
		return (TaxMapBinding)bind(bindingComponent, view, R.layout.page_tax_map);
	}
}
