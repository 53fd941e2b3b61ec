/*
 * Lists the certificate types a user can pick, as a vertical RecyclerView of five fixed entries.
 * onViewInflated binds the layout and gets the view model from the factory hub. It then wires a
 * MultiTypeAdapter whose CertificateTypeAdapter receives that view model as its FunctionHub, so
 * row clicks reach it. onClick sends any registered view's click to the view model's toAddPage.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.types;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.AppResources;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types2.CertificateItem;
import com.calnerio.ekaikai.credentialbag.databinding.MyCertificateTypesBinding;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class MyCertificateTypesFragment extends BasePageFragment implements View.OnClickListener {
    private MyCertificateTypesBinding binding;
    private MyCertificateTypesModel viewModel;
    /**
     * This is the backing list that the adapter reads directly, and it is recreated on every
     * inflate.
     */
    private Items items;

    public MyCertificateTypesFragment() {
    }

    @Override
    protected BasePageFragment.ViewModelHub createViewModelHub() {
        return this.createViewModelFactory();
    }

    protected MyCertificateTypesFactory createViewModelFactory() {
        return new MyCertificateTypesFactory();
    }

    @Override
    protected void onViewInflated(View rootView) {
        this.setHasOptionsMenu(true);
        this.binding = (MyCertificateTypesBinding) DataBindingUtil.bind(rootView);
        this.setupToolbar(rootView, AppResources.Id.toolbar, true);
        // This must come before the adapter is registered, because the row binder takes this view
        // model as its click listener.
        this.viewModel = ((MyCertificateTypesFactory) this.getViewModelHub()).createViewModel();
        this.items = new Items();
        MultiTypeAdapter adapter = new MultiTypeAdapter(this.items);
        adapter.register(CertificateItem.class, new CertificateTypeAdapter(this.viewModel));
        // The list is filled before setAdapter, so the first layout reads every row without a
        // change notification. Rows added later would need the adapter notified.
        this.populateItems();
        this.binding.list.setAdapter(adapter);
        this.binding.list.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.getActivity().getWindow().setStatusBarColor(this.getActivity().getResources().getColor(AppResources.Color.status_bar_gray));
    }

    private void populateItems() {
        // Rows appear in insertion order, while the numeric first arguments run 0, 2, 1, 3, 12 and
        // do not follow that order.
        this.items.add(new CertificateItem(0, "身份证"));
        this.items.add(new CertificateItem(2, "驾驶证"));
        this.items.add(new CertificateItem(1, "行驶证"));
        this.items.add(new CertificateItem(3, "社保卡"));
        this.items.add(new CertificateItem(12, "自定义"));
    }

    @Override
    protected PageRouter createPageRouter() {
        return new MyCertificateTypesNavigator();
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.page_my_certificate_types;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, so every view registered with this listener triggers the
        // same call.
        this.viewModel.toAddPage();
    }
}
