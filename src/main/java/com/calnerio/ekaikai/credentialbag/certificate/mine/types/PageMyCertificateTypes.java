/*
 * Lists a fixed set of certificate types and opens the add page when one is tapped. onInflateView
 * binds the layout, takes the view model from MyCertificateTypesModelFactory and registers a
 * CertificateTypeBinder with that model as its click handler. A tap then runs binder, then
 * openFunction, then MyCertificateTypesNavigator. The view model must exist before the binder is
 * built, and the items are added before the adapter is attached.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.types;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.R;
import com.calnerio.ekaikai.credentialbag.binding.MyCertificateTypesBinding;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types2.CertificateItem;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PageMyCertificateTypes extends ViewPage implements View.OnClickListener {

    private MyCertificateTypesModel viewModel;
    private MyCertificateTypesBinding binding;
    private Items items;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelFactory();
    }

    protected MyCertificateTypesModelFactory createViewModelFactory() {
        return new MyCertificateTypesModelFactory();
    }

    @Override
    protected void onInflateView(View contentView) {
        setHasOptionsMenu(true);
        // Binds the view that is already inflated, so the list is reached through binding.list.
        binding = DataBindingUtil.bind(contentView);
        initToolbar(contentView, R.id.toolbar, true);

        viewModel = ((MyCertificateTypesModelFactory) getViewModelHub()).createViewModel();
        items = new Items();
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        // The binder gets the view model as its FunctionHandler, so viewModel has to be created on
        // the line above first.
        adapter.register(CertificateItem.class, new CertificateTypeBinder(viewModel));
        // The items are added before setAdapter, so the list shows them without any change
        // notification.
        addCertificateTypes();
        binding.list.setAdapter(adapter);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        getActivity().
                getWindow().
                setStatusBarColor(getActivity().
                        getResources().
                        getColor(R.color.status_bar_gray));
    }

    private void addCertificateTypes() {
        // Rows appear in the order they are added, not sorted by the first argument; here 2 is
        // listed before 1.
        items.add(new CertificateItem(0, "身份证"));
        items.add(new CertificateItem(2, "驾驶证"));
        items.add(new CertificateItem(1, "行驶证"));
        items.add(new CertificateItem(3, "社保卡"));
        items.add(new CertificateItem(12, "自定义"));
    }

    @Override
    protected PageRouter createPageRouter() {
        return new MyCertificateTypesNavigator();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_my_certificate_types;
    }

    @Override
    public void onClick(View view) {
        viewModel.toAddPage();
    }
}
