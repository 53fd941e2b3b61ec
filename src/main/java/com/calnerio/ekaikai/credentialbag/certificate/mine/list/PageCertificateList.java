/*
 * Shows every stored certificate in a RecyclerView and opens the add flow from the toolbar. It
 * gets its view models from ListProviderFactory, registers CertificateBinder with the list model
 * as tap handler, and observes the model's certificates LiveData, replacing the adapter's rows on
 * each emission. Row taps go through CertificateListModel.openFunction to the detail page.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.list;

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
import com.calnerio.ekaikai.credentialbag.certificate.dao.CredentialEntity;
import com.calnerio.ekaikai.credentialbag.certificate.mine.add.AddCertificateViewModel;
import com.calnerio.ekaikai.vo.Resource;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PageCertificateList extends ViewPage {

    private CertificateListModel listViewModel;
    private AddCertificateViewModel addPictureViewModel;
    private Items items;
    private MultiTypeAdapter adapter;

    private CertificateListBinding binding;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createProvider();
    }

    protected ListProviderFactory createProvider() {
        return new ListProviderFactory();
    }

    @Override
    protected void onInflateView(View view) {
        binding = DataBindingUtil.bind(view);
        setHasOptionsMenu(true);
        initToolbar(view, R.id.toolbar, true);
        ((TextView) view.findViewById(R.id.title)).setText("个人证件");
        // The status bar color is set on the activity's window, so it stays until another page
        // changes it.
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.status_bar_gray));
        // The list model must exist before the binder is registered, since the binder receives it
        // as its tap handler.
        listViewModel = ((ListProviderFactory) getViewModelHub()).createListModel();
        addPictureViewModel = ((ListProviderFactory) getViewModelHub()).getAddPictureViewModel();

        items = new Items();
        // The adapter holds this same items list, so the observer updates rows by changing the
        // list and notifying, never by swapping in a new list.
        adapter = new MultiTypeAdapter(items);
        adapter.register(CredentialEntity.class, new CertificateBinder(listViewModel));

        binding.certificateList.setAdapter(adapter);
        binding.certificateList.setLayoutManager(new LinearLayoutManager(getContext()));


        // Observing with the page as lifecycle owner stops updates once the page is destroyed.
        listViewModel.certificates.observe(this, new Observer<Resource<List<CredentialEntity>>>() {
            @Override
            public void onChanged(@Nullable Resource<List<CredentialEntity>> listResource) {
                // An emission without data leaves the current rows shown.
                if (listResource.data == null) return;
                items.clear();
                items.addAll(listResource.data);
                // Every emission redraws all rows; no per-item change is computed.
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected PageRouter createPageRouter() {
        return new ListNavigator();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_certificate_list;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflate = new MenuInflater(getActivity());

        inflate.inflate(R.menu.menu_add_black, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add item is handled here; anything else goes to the superclass.
        if (item.getItemId() == R.id.menu_add) {
            // SCHEMA_INSERT marks a new certificate for the add flow. The detail page's modify
            // action sets SCHEMA_MODIFY.
            addPictureViewModel.pageSchema = AddCertificateViewModel.SCHEMA_INSERT;
            listViewModel.nextPage();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
