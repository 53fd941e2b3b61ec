/*
 * Shows the user's certificate list page. onViewInflated binds the layout and sets up the toolbar,
 * title and status-bar colour. It then gets the list model and the add-certificate view model from
 * the factory and wires a MultiTypeAdapter over a shared Items list into the RecyclerView. The
 * model's certificates LiveData drives the list: each update with data replaces the contents of
 * Items and redraws the list. The add menu item puts the add view model into insert mode and asks
 * the model to move to the next page.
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

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.AppResources;
import com.calnerio.ekaikai.credentialbag.certificate.dao.CredentialEntity;
import com.calnerio.ekaikai.credentialbag.certificate.mine.add.AddCertificateViewModel;
import com.calnerio.ekaikai.credentialbag.databinding.CertificateListBinding;
import com.calnerio.ekaikai.vo.Resource;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CertificateListFragment extends BasePageFragment {

    private CertificateListModel model;

  private AddCertificateViewModel addViewModel;

  private CertificateListBinding binding;

  private Items items;

  private MultiTypeAdapter adapter;

  /**
   * Returning the concrete factory is what allows onViewInflated to cast getViewModelHub() back to
   * CertificateListViewModelFactory.
   */
  @Override protected ViewModelHub createViewModelHub() {
    return createViewModelFactory();
  }

    protected CertificateListViewModelFactory createViewModelFactory() {
        return new CertificateListViewModelFactory();
    }

  @Override
  protected void onViewInflated(View view) {
    binding = DataBindingUtil.bind(view);
    // Without this call, onCreateOptionsMenu is not invoked and the add button never appears.
    setHasOptionsMenu(true);
    setupToolbar(view, AppResources.Id.toolbar, true);
    ((TextView) view.findViewById(AppResources.Id.title)).setText("个人证件");

    getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(
        AppResources.Color2.status_bar_gray));

    // Must run before the adapter is registered, because the binder holds the model as its
    // FunctionHandler.
    model = ((CertificateListViewModelFactory) getViewModelHub()).createModel();
    addViewModel = ((CertificateListViewModelFactory) getViewModelHub()).getAddPictureViewModel();
    // The adapter keeps this exact Items reference, so the observer changes it in place instead of
    // assigning a new list.
    items = new Items();

    adapter = new MultiTypeAdapter(items);
    adapter.register(CredentialEntity.class, new CertificateBinder(model));
    binding.certificateList.setAdapter(adapter);
    binding.certificateList.setLayoutManager(new LinearLayoutManager(getContext()));

    // With the fragment as lifecycle owner, updates arrive only while it is active, and the
    // observer is removed when it is destroyed.
    model.certificates.observe(this, new Observer<Resource<List<CredentialEntity>>>() {
      @Override public void onChanged(@Nullable Resource<List<CredentialEntity>> certificates) {
        // A Resource whose data is null leaves the rows already shown as they are.
        if (certificates.data == null) return;
        // An empty result clears the rows already on screen.
        if (certificates.data.size() > 0) {
          items.clear();
          items.addAll(certificates.data);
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
        return new CertificateListNavigator();
    }

  @Override protected int getLayoutId() {
    return AppResources.Layout.page_certificate_list;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater = new MenuInflater(getActivity());
    inflater.inflate(com.calnerio.ekaikai.credentialbag.AppResources.MenuResources.menu_add_black, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == AppResources.Id.menu_add) {
      // The add view model is scoped to the activity, as the factory shows. The schema is set
      // before nextPage so that it is already in place for any page that shares the same instance.
      addViewModel.pageSchema = AddCertificateViewModel.SCHEMA_INSERT;
      model.nextPage();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }
}
