/*
 * Shows the signed-in user's invoice titles in a pull-to-refresh list and opens the add page from
 * the menu. On inflation it asks the list model to sync pending changes, then wires the refresh
 * header, the adapter and the observers; any refresh, manual or automatic, calls loadAllTitles,
 * and results come back through invoiceData and progressNotice. A first open with nothing pending
 * runs checkOrSync, gets progress 2, auto-refreshes and so loads the titles.
 */
package com.calnerio.ekaikai.credentialbag.title.list;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.R;
import com.calnerio.ekaikai.credentialbag.binding.InvoiceTitleListBinding;
import com.calnerio.ekaikai.credentialbag.title.add.AddInvoiceTitleModel;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;
import com.calnerio.ekaikai.credentialbag.widget.TitleBinder;
import com.calnerio.ekaikai.vo.Resource;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Collection;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PageInvoiceTitleList extends ViewPage implements View.OnKeyListener {
  private InvoiceTitleListModel model;
  private AddInvoiceTitleModel addModel;
  private InvoiceTitleListBinding binding;

  private Items items;
  private MultiTypeAdapter adapter;

  @Override
  protected ViewPage.ViewModelHub createViewModelHub() {
    return createFactory();
  }

  protected ListViewFactory createFactory() {
    return new ListViewFactory();
  }

  @Override
  protected void onInflateView(View view) {
    binding = (InvoiceTitleListBinding) DataBindingUtil.bind(view);
    initToolbar(view, R.id.toolbar, true);
    model = ((ListViewFactory) getViewModelHub()).createModel();
    addModel = ((ListViewFactory) getViewModelHub()).createAddModel();

    // The sync starts before the observers are attached; LiveData hands its latest value to an
    // observer once it becomes active, so a status set during this call is not lost.
    model.checkOrSync();

    setupRefresh();
    setupRecyclerView();
    observeData();
  }

  private void setupRefresh() {
    binding.refresh.setRefreshHeader(new MaterialHeader(getContext()));
    binding.refresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
  }

  private void onRefresh(RefreshLayout refreshLayout) {
    model.loadAllTitles();
  }

  private void setupRecyclerView() {
    items = new Items();
    adapter = new MultiTypeAdapter(items);
    // The binder gets the model, which implements FunctionHandler, along with the page itself.
    adapter.register(InvoiceTitleEntity.class, new TitleBinder(model, this));
    binding.rvTitleList.setAdapter(adapter);

    binding.rvTitleList.setLayoutManager(new LinearLayoutManager(getContext()));
  }

  private void observeData() {
    model.invoiceData.observe(this, resource -> onTitlesChanged(resource));
    model.progressNotice.observe(this, integer -> onProgressChanged(integer));
  }

  /**
   * The list is replaced wholesale on each update; null data, which buildSuccessResource produces
   * when its DAO query returns null, empties it.
   */
  private void onTitlesChanged(Resource resource) {
    if (resource.data != null) {
      items.clear();
      items.addAll((Collection) resource.data);
      adapter.notifyDataSetChanged();
    } else {
      items.clear();
      adapter.notifyDataSetChanged();
    }
  }

  private void onProgressChanged(Integer progressStatus) {
    // The refresh spinner is stopped on every status, including 2, just before autoRefresh starts
    // a new one.
    binding.refresh.finishRefresh(0);
    if (progressStatus == 1) { // have data
      binding.errorLayout.setVisibility(View.GONE);
    } else if (progressStatus == -1) { // no data
      binding.errorLayout.setVisibility(View.VISIBLE);
    } else if (progressStatus == 2) { // no data to sync since no modification
      binding.refresh.autoRefresh(0);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.page_invoice_title_list;
  }

  @Override
  protected PageRouter createPageRouter() {
    return new TitleListNavigator();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    new MenuInflater(getActivity()).inflate(R.menu.menu_add_black, menu);
  }

  @Override
  public void onResume() {
    super.onResume();
    addModel.initToast(); // reset toast message
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.menu_add) {
      // pageSchema is set to SCHEMA_INSERT before opening the add page. The detail page's first
      // menu action sets it to SCHEMA_MODIFY.
      addModel.pageSchema = AddInvoiceTitleModel.SCHEMA_INSERT;
      model.toAddPage();
    } else if (id == android.R.id.home) {
      // The home button finishes the activity instead of going through the router.
      getActivity().finish();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Back finishes the whole activity and consumes the event; other keys return false so they are
   * handled elsewhere.
   */
  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    if (keyCode != KeyEvent.KEYCODE_BACK) {
      return false;
    } else {
      getActivity().finish();
      return true;
    }
  }
}
