/*
 * Shows a fixed list of five company certificate types in a RecyclerView and passes clicks to a
 * view model. The view model comes from the hub that createViewModelHub builds. The adapter
 * receives that model for its rows, and the presenter serves as the page router.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.types;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.AppResources;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types2.CertificateItem;
import com.calnerio.ekaikai.credentialbag.certificate.mine.model.CertificateTypes;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types.CertificateTypeAdapter;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CompanyCertificateTypesFragment extends BasePageFragment implements View.OnClickListener {

    /**
     * Set in onViewInflated and used by onClick, so a click before inflation would find it null.
     */
    private CompanyCertificateTypesModel model;
    private Items items;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelFactory();
    }

    protected CompanyCertificateTypesViewModelFactory createViewModelFactory() {
        return new CompanyCertificateTypesViewModelFactory();
    }

    @Override
    protected void onViewInflated(View root) {
        setHasOptionsMenu(true);
        setupToolbar(root, AppResources.Id.toolbar, true);

        // The cast holds only while getViewModelHub returns the hub from createViewModelHub, which
        // yields this factory type.
        model = ((CompanyCertificateTypesViewModelFactory) getViewModelHub()).createViewModel();

        items = new Items();
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);

        adapter.register(CertificateItem.class, new CertificateTypeAdapter(model));
        // The list is filled before the adapter is attached to the RecyclerView, so no change
        // notification is needed.
        loadItems();

        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(AppResources.Color2.status_bar_gray));

        RecyclerView recyclerView = root.findViewById(AppResources.Id.list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void loadItems() {
        // Insertion order is display order. Each item pairs a type code with its label.
        items.add(new CertificateItem(CertificateTypes.YINGYEZHIZHAO,CertificateTypes.STR_YINGYEZHIZHAO));
        items.add(new CertificateItem(CertificateTypes.KAIHUHANGXUKEZHENG,CertificateTypes.STR_KAIHUHANGXUKEZHENG));
        items.add(new CertificateItem(CertificateTypes.SHOUKUANXINXI,CertificateTypes.STR_SHOUKUANXINXI));
        items.add(new CertificateItem(CertificateTypes.KAIPIAOZILIAO,CertificateTypes.STR_KAIPIAOZILIAO));
        items.add(new CertificateItem(CertificateTypes.COMPANY_OTHER,CertificateTypes.STR_COMPANY_OTHER));
    }

    @Override
    protected PageRouter createPageRouter() {
        return new CompanyCertificateTypesPresenter();
    }

    @Override
    protected int getLayoutId() {
        // The layout must supply the toolbar and list ids that onViewInflated looks up.
        return AppResources.Layout.page_my_certificate_types;
    }

    @Override
    public void onClick(View v) {
        // Every click, from any view, goes to the model's add-page action.
        model.toAddPage();
    }
}
