/*
 * Lists invoice titles from the list model's titles LiveData in a RecyclerView and offers an add
 * action in the menu. onViewInflated binds the layout and fetches the list and add models. It then
 * builds the adapter before subscribing, because the observer writes into the adapter's item list.
 * Each emission replaces the whole list, and an emission whose data is null empties it. Choosing
 * add sets SCHEMA_INSERT on the add model before navigating.
 */
package com.calnerio.ekaikai.credentialbag.title.list;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.R;
import com.calnerio.ekaikai.credentialbag.databinding.InvoiceTitleListBinding;
import com.calnerio.ekaikai.credentialbag.title.add.AddInvoiceTitleModel;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;
import com.calnerio.ekaikai.credentialbag.widget.InvoiceTitleAdapter;
import com.calnerio.ekaikai.vo.Resource;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ListFragment extends BasePageFragment implements View.OnKeyListener{
    private InvoiceTitleListModel listModel;
    private AddInvoiceTitleModel addModel;

    private InvoiceTitleListBinding binding;

    /**
     * The adapter's backing list; the observer clears and refills this same instance in place, so
     * it must not be replaced after setupList.
     */
    private Items titleItems;
    private MultiTypeAdapter adapter;

    @Override
    protected ViewModelHub createViewModelHub() {
        return getViewModelProvider();
    }

    protected ListViewModelProvider getViewModelProvider() {
        return new ListViewModelProvider();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_invoice_title_list;
    }

    @Override
    protected PageRouter createPageRouter() {
        return new ListNavigator();
    }

    @Override
    protected void onViewInflated(View view) {
        binding = DataBindingUtil.bind(view);


        setupToolbar(view, R.id.toolbar,true);
        listModel = ((ListViewModelProvider) getViewModelHub()).createListModel();
        addModel = ((ListViewModelProvider) getViewModelHub()).createAddModel();
        // setupList must come before observeTitles because the observer uses titleItems and
        // adapter, which are created there.
        setupList();
        observeTitles();

    }

    private void setupList() {
        titleItems = new Items();
        adapter = new MultiTypeAdapter(titleItems);
        // Each InvoiceTitleEntity row is rendered by InvoiceTitleAdapter, which is given the list
        // model and this fragment.
        adapter.register(InvoiceTitleEntity.class,new InvoiceTitleAdapter(listModel,this));
        binding.rvTitleList.setAdapter(adapter);
        binding.rvTitleList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void observeTitles() {
        listModel.setOnNetWorkListener(new InvoiceTitleListModel.NetworkCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onSuccess() {

            }
        });
        listModel.titles.observe(this, new Observer<Resource<List<InvoiceTitleEntity>>>() {
            @Override
            public void onChanged(@Nullable Resource<List<InvoiceTitleEntity>> certificateEntityResource) {
                // When data is null, the list is emptied rather than keeping the previous rows.
                // For example, a list of three titles followed by an emission with no data shows
                // zero rows.
                if (certificateEntityResource.data != null) {
                    titleItems.clear();
                    titleItems.addAll(certificateEntityResource.data);
                    // The whole list is swapped at once, so every row is redrawn instead of
                    // per-item changes being reported.
                    adapter.notifyDataSetChanged();

                } else {
                    titleItems.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater i = new MenuInflater(getActivity());
        i.inflate(R.menu.menu_add_black,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_add) {
            // SCHEMA_INSERT must be set before navigating so the add page creates a new title. The
            // detail page sets SCHEMA_MODIFY.
            addModel.pageSchema = AddInvoiceTitleModel.SCHEMA_INSERT;
            listModel.toAddPage();
        } else if (id == android.R.id.home) {
            // The up arrow finishes the whole activity rather than returning to an earlier page.
            getActivity().finish();
        }
        // Every item, handled or not, is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // The back key finishes the activity and reports the event as consumed. Every other key
        // returns false so normal handling continues.
        switch (i) {
            case KeyEvent.KEYCODE_BACK:
                getActivity().finish();
                return true;
        }
        return false;
    }
}
