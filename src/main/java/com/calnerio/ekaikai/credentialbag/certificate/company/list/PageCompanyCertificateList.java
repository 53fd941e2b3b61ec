/*
 * Shows the company's stored certificates in a RecyclerView and offers an add action in the
 * toolbar. onInflateView binds the layout and gets the list and add models from the factory. It
 * then registers CompanyCertificateBinder with the list model as its click handler and observes
 * the list model's certificates to refill the adapter. A row tap therefore goes from binder to
 * list model to navigator to the detail page, while the add item marks the add model as an insert
 * before routing to the type picker.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.list;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.R;
import com.calnerio.ekaikai.credentialbag.binding.CertificateListBinding;
import com.calnerio.ekaikai.credentialbag.certificate.company.add.AddCompanyCertificateModel;
import com.calnerio.ekaikai.credentialbag.certificate.dao.CredentialEntity;
import com.calnerio.ekaikai.vo.Resource;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PageCompanyCertificateList extends ViewPage {

    private CertificateListBinding binding;
    private MultiTypeAdapter adapter;
    private Items items;
    private CompanyCertificateListModel listModel;
    private AddCompanyCertificateModel addModel;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createFactory();
    }

    protected CompanyCertificateListFactory createFactory() {
        return new CompanyCertificateListFactory();
    }

    @Override
    protected PageRouter createPageRouter() {
        return new CompanyCertificateListNavigator();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_certificate_list;
    }

    @Override
    protected void onInflateView(View view) {
        binding = DataBindingUtil.bind(view);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this page.
        setHasOptionsMenu(true);

        initToolbar(view, R.id.toolbar, true);
        TextView title = view.findViewById(R.id.title);
        title.setText("公司证件");

        listModel = ((CompanyCertificateListFactory) getViewModelHub()).createModel();
        addModel = ((CompanyCertificateListFactory) getViewModelHub()).getViewModel();

        // This colours the hosting activity's window, not only this page.
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.status_bar_gray));

        items = new Items();
        adapter = new MultiTypeAdapter(items);
        // The binder's taps go to listModel, so listModel must be created first.
        adapter.register(CredentialEntity.class,new CompanyCertificateBinder(listModel));
        binding.certificateList.setAdapter(adapter);
        binding.certificateList.setLayoutManager(new LinearLayoutManager(getContext()));

        listModel.certificates.observe(this,new Observer<Resource<List<CredentialEntity>>>(){

            @Override
            public void onChanged(@Nullable Resource<List<CredentialEntity>> data) {
                // A resource with no data leaves the rows already shown unchanged.
                if (data.data == null){
                    return;
                }
                // The whole list is replaced and redrawn: with two rows shown and three entities
                // loaded, items goes to empty, then to three, and every row rebinds.
                items.clear();
                items.addAll(data.data);
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        new MenuInflater(this.getActivity()).inflate(R.menu.menu_add_black, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            // Set before navigating, so the add page, reached after a type is picked, works in
            // insert mode.
            addModel.pageSchema = AddCompanyCertificateModel.SCHEMA_INSERT;
            listModel.nextPage();
        } else {
            super.onOptionsItemSelected(item);
        }
        // True is returned for every item, including items passed on to super.
        return true;
    }
}
