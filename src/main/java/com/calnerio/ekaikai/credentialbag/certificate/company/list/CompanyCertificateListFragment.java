/*
 * Lists the company certificates and opens the add flow from the toolbar. onViewInflated builds a
 * MultiTypeAdapter over one Items list and registers a binder for credential entities that is
 * given the list model. It then observes the model's certificates LiveData and refills items on
 * each change. The add menu item marks the shared add model for insertion and calls nextPage on
 * the list model.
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

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.R;
import com.calnerio.ekaikai.credentialbag.certificate.dao.CredentialEntity;
import com.calnerio.ekaikai.credentialbag.certificate.company.add.AddCompanyCertificateModel;
import com.calnerio.ekaikai.credentialbag.databinding.CertificateListBinding;
import com.calnerio.ekaikai.vo.Resource;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CompanyCertificateListFragment extends BasePageFragment {

    private CompanyCertificateListModel model;
    private AddCompanyCertificateModel addModel;
    /**
     * Backing list that the adapter was built around. It is mutated in place and followed by
     * notifyDataSetChanged, and is never replaced by a new instance.
     */
    private Items items;
    private MultiTypeAdapter adapter;
    private CertificateListBinding binding;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createProvider();
    }

    protected CompanyCertificateListProvider createProvider() {
        return new CompanyCertificateListProvider();
    }

    @Override
    protected void onViewInflated(View view) {
        binding = DataBindingUtil.bind(view);
        setHasOptionsMenu(true);
        setupToolbar(view, R.id.toolbar, true);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("公司证件");
        // Both models come from the provider. createModel also copies the argument entity into the
        // list model.
        model = ((CompanyCertificateListProvider) getViewModelHub()).createModel();
        addModel = ((CompanyCertificateListProvider) getViewModelHub()).getViewModel();
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.status_bar_gray));
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        // Register the item binder
        adapter.register(CredentialEntity.class, new CompanyCertificateBinder(model));
        // Set the RecyclerView adapter
        binding.certificateList.setAdapter(adapter);
        binding.certificateList
                .setLayoutManager(new LinearLayoutManager(getContext()));

        //LiveDate持有LifeCircle接口(Fragment  Activity) 如果Fragmen未启动或者销毁,
        // 值不回调 不是立即 ,
        model.certificates.observe(this, new Observer<Resource<List<CredentialEntity>>>() {
            @Override
            public void onChanged(@Nullable Resource<List<CredentialEntity>> listResource) {
                // A non-empty result replaces the rows and an empty one clears them. Null data
                // leaves the rows currently shown unchanged.
                if (listResource.data == null) {
                    return;
                }
                // Clearing before addAll keeps rows from doubling when a list arrives again. For
                // example, a result of three entities always leaves exactly three rows.
                if (listResource.data.size() > 0) {
                    items.clear();
                    items.addAll(listResource.data);
                    adapter.notifyDataSetChanged();
                } else {
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected PageRouter createPageRouter() {
        return new CompanyCertificateListPresenter();
    }

    @Override
    protected int getDirector() {
        return R.layout.page_certificate_list;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        new MenuInflater(getActivity()).inflate(R.menu.menu_add_black, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            // SCHEMA_INSERT is set for a new entry before going to the type list. The detail page
            // sets SCHEMA_MODIFY before modifying.
            addModel.pageSchema = AddCompanyCertificateModel.SCHEMA_INSERT;
            model.nextPage();
        } else {
            // Every item is reported as handled, including ones passed to the base class, whose
            // return value is discarded.
            super.onOptionsItemSelected(item);
        }
        return true;
    }

}
